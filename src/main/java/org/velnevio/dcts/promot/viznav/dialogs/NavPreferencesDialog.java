/*
 * Shows caller-supplied preference panels as tabs in a dialog whose parts are all placed at fixed
 * pixel positions, then on Set or Cancel walks every registered panel calling ok() or cancel()
 * before disposing. addTab both shows a panel and records it, so the button handlers can cast each
 * recorded panel to NavPreferences; any panel passed there must implement that interface. Closing
 * the window from its frame disposes it without calling either callback.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class NavPreferencesDialog extends JDialog {

	private static final long serialVersionUID = 7756216117221642341L;
	private JTabbedPane jTabbedPane = new JTabbedPane();
	private Vector<JPanel> tabs = new Vector<JPanel>();
	
	private JButton btnCancel = new JButton();
	private JButton btnSet = new JButton();
	
    public NavPreferencesDialog(Frame parent, boolean modal) {
        super(parent, "Options", modal);
        initComponents();
    }

    private void initComponents() {
        Container contentPane = getContentPane();
        // With a null layout, the setSize and setLocation calls below decide where each component
        // goes, and the alignmentX settings are not consulted.
        contentPane.setLayout(null);
        contentPane.add(jTabbedPane);

        contentPane.add(Box.createVerticalStrut(6));
        // set button
        btnSet.setAlignmentX(0.5f);
        contentPane.add(btnSet);
        
        // cancel button
        btnCancel.setAlignmentX(0.5f);
        contentPane.add(btnCancel);

        contentPane.add(Box.createVerticalStrut(6));
        
        // jTabbedPane
        jTabbedPane.setSize(550, 325);
        jTabbedPane.setLocation(10, 10);
        
        // set button
        btnSet.setText("Set");    // NOI18N
        btnSet.setSize(75, 30);
        // Cancel at x=480 sits just right of Set, which ends at 400+75=475. Both sit below the tab
        // pane, which ends at y=10+325=335.
        btnSet.setLocation(400, 350);
        btnSet.setVisible(true);

        // cancel button
        btnCancel.setText("Cancel");    // NOI18N
        btnCancel.setSize(75, 30);
        btnCancel.setLocation(480, 350);
        btnCancel.setVisible(true);

        btnSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Iterator<JPanel> iter = tabs.iterator();
    			while(iter.hasNext()) {
    				// tabs holds panels in the order addTab received them, so ok() runs in tab
    				// order.
    				NavPreferences element = (NavPreferences) iter.next();
    				element.ok();
    			}
            	dispose();
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Iterator<JPanel> iter = tabs.iterator();
    			while(iter.hasNext()) {
    				NavPreferences element = (NavPreferences) iter.next();
    				element.cancel();
    			}
            	dispose();
            }
        });

        pack();
        // The fixed 580x425 replaces the packed size and fits the 550x325 pane plus the button row
        // ending at y=380.
        setSize(580, 425);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize(); 
        // Centres the dialog on screen, e.g. on a 1920x1080 screen x=(1920-580)/2=670 and
        // y=(1080-425)/2=327.
        int x = (int) (screen.getWidth() - this.getWidth() ) / 2;
        int y = (int) (screen.getHeight() - this.getHeight() ) / 2;
        this.setLocation(x, y);
        
        addWindowListener(new WindowAdapter() {
            // Frame close takes this path, so no panel's ok or cancel is called.
            public void windowClosing(WindowEvent evt) {
            	closeDialog(evt);
            }
        });
    }

    public void addTab(String tabName, JPanel tab) {
    	this.jTabbedPane.addTab(tabName, tab);
    	this.tabs.add(tab);
    }

    /**
     * Panels added straight through the returned pane are not recorded in tabs, so Set and Cancel
     * skip them.
     */
    public JTabbedPane getTabbedPane() {
    	return this.jTabbedPane;
    }
    
    private void closeDialog(WindowEvent e) {
        setVisible(false);
        dispose();
    }
}
