/*
 * Menu command that opens an about window with a program banner and a licence text read from disk.
 * The inner dialog's constructor lays out the banner above a scrollable licence area and a Close
 * button, sizes itself with pack, centres itself on the screen and shows itself, so creating it is
 * all doIt has to do. If the licence file cannot be opened or read, a short error message takes
 * its place in the text area.
 */
package org.velnevio.dcts.promot.dialogs;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.velnevio.dcts.promot.Configure;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotDialog;

public class CmdAboutDialog extends CmdPromot
{
   private static final long serialVersionUID = 7072566078201220978L;

   protected Frame parent = null;

   public CmdAboutDialog()
   {
      this(PromotUI.getUI());
   }

   public CmdAboutDialog(Frame parent)
   {
      this(parent, "About...");
   }

   public CmdAboutDialog(Frame parent, String name)
   {
      super(name);
      this.parent = parent;
      putValue("show_message", false);
   }

   /**
    * Always true, because the command needs no input values before it runs.
    */
   public boolean performable()
   {
      return true;
   }

   /**
    * The new dialog is not kept, because its own constructor displays it.
    */
   public void doIt()
   {
      new AboutDialog(PromotUI.getUI());
   }

   /**
    * An about dialog.
    */
   public class AboutDialog extends PromotDialog implements ActionListener
   {
      private static final long serialVersionUID = -4229770728199216518L;

      protected Frame parent = null;

      public AboutDialog(Frame parent)
      {
         this(parent, "About");
      }

      public AboutDialog(Frame parent, String name)
      {
         super(parent, name, true);
         this.parent = parent;

         Container content = getContentPane();

         JPanel about = new JPanel();
         about.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
         GridBagLayout gbl = new GridBagLayout();
         GridBagConstraints gbc = new GridBagConstraints();
         about.setLayout(gbl);

         JLabel label = null;

         // Insert the label
         gbc.insets = new Insets(8, 6, 8, 6);
         // These insets and the REMAINDER width stay in gbc and are reused for the licence scroll
         // pane, so the banner and the licence each take a full row.
         gbc.gridwidth = GridBagConstraints.REMAINDER;

           StringBuffer b = new StringBuffer("<html><body align=center><br><b><font color=#333366 size=7>ProMoT</font></b><br><br>" + 
           		 "<br>Version:  " + "v-0-8-2" + "<br>" );
           
           if(!"8724M".isEmpty())
             b.append("Build:  " + "8724M");

           b.append("<br><br>" +
           "Example Research Institute<br>Department of Applied Modeling" +           		 
           "<br>Sampleton, Exampleland" +           		           		 
           "<br><br>http://www.institute.example/projects/modeling/</body></html>");

           label = new JLabel(b.toString());
         
         
         gbl.setConstraints(label, gbc);
         about.add(label);

         // Load and insert the Licence
         // Instantiates the Object which displays the Licence
         JScrollPane licenceScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

         // Tries to find the Licences-text
         String fileName = "licences.txt";
         // The home directory is searched first, and the source directory only when no file exists
         // there. If neither has the file, the FileReader below raises FileNotFoundException.
         File file = new File(Configure.PROMOT_HOME, fileName);
         if (!file.exists())
            file = new File(Configure.PROMOT_SRC, fileName);
         FileReader fin;
         char[] data;

         // Read the licence text; on failure an error message is shown instead
         try
         {
            fin = new FileReader(file);
            try
            {
               // The buffer is sized from the file length, filled by repeated reads and trimmed to the characters read.
               int filesize = (int) file.length();
               data = new char[filesize];
               int count = 0;
               int r;
               // Example: a 120-byte file holding multibyte characters may decode to 110 chars.
               // The reads return 110 in total and then -1, so the loop stops with count 110, and
               // the next line drops the 10 unused slots. An empty file gives filesize 0, so the
               // loop never runs.
               while (count < filesize && (r = fin.read(data, count, filesize - count)) > 0)
                  count += r;
               data = new String(data, 0, count).toCharArray();
            }
            finally
            {
               fin.close();
            }
         }
         // One of the Error-Cases: File not found
         catch (FileNotFoundException exc) {
            String errorString = "File Not Found: " + fileName;
            data = errorString.toCharArray();
         }
         // recovering from IO-Errors
         catch (IOException exc) {
            String errorString = "IOException: " + fileName;
            data = errorString.toCharArray();
         }

         JTextArea licenceArea = new JTextArea();
         licenceArea.setText(new String(data));
         licenceArea.setFont(new Font("Monospaced", Font.PLAIN, licenceArea.getFont().getSize()));
         licenceArea.setLineWrap(true);
         licenceArea.validate();
         // The 80 columns and 20 rows set the preferred size that the scroll pane reports and that
         // pack uses. Line wrapping keeps long licence lines within that width.
         licenceArea.setColumns(80);
         licenceArea.setRows(20);

         licenceScroll.setViewportView(licenceArea);
         // Insert the scrollpanel
         gbc.weightx = 1.0;
         gbc.weighty = 1.0;
         gbc.fill = GridBagConstraints.BOTH;
         gbl.setConstraints(licenceScroll, gbc);
         about.add(licenceScroll);

         JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
         JButton ok = new JButton("Close");
         ok.setActionCommand("close");
         ok.addActionListener(this);
         ok.setMnemonic('C');
         buttons.add(ok);

         content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
         content.add(about);
         content.add(buttons);
         pack();

         setCentered();
         setVisible(true);
      }

      public void setCentered()
      {
         Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
         // Example: on a 1920x1080 screen, a 600x500 dialog is placed at (660, 290).
         int x = (int) (screen.getWidth() - this.getWidth()) / 2;
         int y = (int) (screen.getHeight() - this.getHeight()) / 2;
         setLocation(x, y);
      }

      public void actionPerformed(ActionEvent e)
      {
         // Close is the only button with this listener, so any action event closes the dialog.
         dispose();
      }
   }
}
