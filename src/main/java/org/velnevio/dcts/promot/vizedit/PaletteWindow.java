/*
 * A visual editor window for one server-side module class, with palettes of modules, terminals and
 * superclasses on the left and a graph construction area on the right. The constructor builds the
 * GUI, checking between steps whether its worker thread was asked to stop. setupForModel then
 * takes the lock, records the class's MDL command in the sources stack, reads the title and
 * superclasses, and registers a class listener. User edits to the superclass list become
 * CmdChangeSuperClass commands, and server change notifications reread the class through a
 * deferred update. On close, the current MDL command is compared with the last snapshot, the user
 * may be asked, and doDispose terminates the window and writes the top of sources back to the
 * class.
 */
package org.velnevio.dcts.promot.vizedit;

import CyneTor.ClassListenerHelper;
import CyneTor.ClassListenerOperations;
import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.Ident;
import CyneTor.Lock;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleClassProxyHelper;
import CyneTor.PromotClassProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.corba.ClassListenerAdapter;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFileSystemView;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.util.Terminatable;
import org.velnevio.dcts.promot.util.WorkerThread;
import org.velnevio.dcts.promot.vizedit.checker.ModuleGraphCheckController;
import org.velnevio.dcts.promot.vizedit.cmds.CmdChangeSuperClass;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.CmdSaveGIF;
import org.tigris.gef.base.CmdSaveGraphics;
import org.tigris.gef.graph.GraphEvent;
import org.tigris.gef.graph.GraphListener;
import org.tigris.gef.persistence.PostscriptWriter;

/**
 * The "Visual Editor": composes a module from the classes offered
 * in the module, terminal and superclass palettes.
 */
public class PaletteWindow extends PromotFrame implements
        GraphListener,
        ClassListenerOperations,
        ChangeListener,
        Terminatable,
        DeferredWorker
{
	private static final long serialVersionUID = -6375516903674585472L;
	/**
	 * Set exactly once, inside terminate's synchronized block; doDispose and the dispose variants
	 * test it so the MDL command is written back at most once.
	 */
	protected boolean terminated = false;
    /**
     * Editor taken from the construction area; it holds the class lock through startLocker,
     * getLock, lockerRunning and unlock.
     */
    private Editor ce;
    /**
     * Wraps this window as a class listener; cla._this() is registered with the module in
     * setupForModel and removed in terminate and saveModelAs.
     */
    private ClassListenerAdapter cla;
    /**
     * True while the window itself refills the superclass list from the server, so
     * SuperClassListAdapter does not send those list changes back as server commands.
     */
    private boolean reading;
    /**
     * Definition time of the module at its last read; doDeferredWork rereads only when the server
     * reports a larger value.
     */
    private long defTime = 0;

    /**
     * Windows that reached addInstance in the constructor and have not yet been terminated; used
     * to find the most recently activated editor.
     */
    private static Vector<PaletteWindow> instances = new Vector<PaletteWindow>();
    /**
     * Set by setActive, which clears the flag on every other registered window, so
     * lastActiveInstance finds at most one window marked active.
     */
    private boolean active = false;

    /** The GEF based modules choice box: Classes, terminals, superclasses. */
    protected ModulePalette modules;
    protected ModulePalette superClasses;
    protected TerminalPalette terminals;

    protected ModuleConstructionArea constructionArea;
    /**
     * Bound to the construction area; checking is switched on or off at the end of the constructor
     * from the "ModuleGraphChecker.enable" default.
     */
    protected ModuleGraphCheckController graphChecker;

    /**
     * Supplies the menu bar and toolbar; buildBars must run before buildMenu reads them.
     */
    private CompositionManagerEditor compManager;

    /**
     * This window listens to the tabs so FrontTab follows the selected tab.
     */
    protected JTabbedPane Classes; // GEF Palette: Tabbed panes
    /**
     * The view inside the selected tab's scroll pane, i.e. one of the three palettes.
     */
    protected Component FrontTab;

    /**
     * The class being edited; setupForModel replaces it when saveModelAs switches to a copy.
     */
    protected ModuleClassProxy module;
    /**
     * Stack of MDL command snapshots. setupForModel pushes the command read at open, and saveModel
     * or a Save on close pushes newer ones. doDispose writes the top back to the server. Example:
     * open gives ["A"], saveModel gives ["A","B"], and close writes "B". An empty stack means
     * nothing is written.
     */
    protected java.util.Vector<String> sources = new java.util.Vector<String>();

    /**
     * Whether the constructor made the window visible.
     */
    public boolean showWindow = true;

    /**
     * All transparent icons use the same background color.
     * Set this to 0xFF00FF for a visible background in your
     * icon images (e.g. to find out where you can make your
     * icon transparent).
     */
    public static final int TRANSPARENT_BG_COLOR = 0xEFEFEF;

    public PaletteWindow(PromotTreeNode Model, Lock aLock)
    {
        // The tree node's class is cast to ModuleClassProxy while the arguments are evaluated, so
        // a non-module node fails here, outside the constructor's error handling.
        this((ModuleClassProxy) Model.getPromotClass(), aLock);
    }

    public PaletteWindow(PromotTreeNode Model, Lock aLock, boolean showWindow)
    {
        this((ModuleClassProxy) Model.getPromotClass(), aLock, showWindow);
    }

    public PaletteWindow(ModuleClassProxy aModel, Lock aLock)
    {
        this(aModel, aLock, true);
    }

    /**
     * Builds the GUI and loads the model inside one try block. Any failure terminates the window,
     * so a constructed window can already be terminated.
     */
    public PaletteWindow(ModuleClassProxy aModel, Lock aLock, boolean showWindow)
    {
        super("ProMoT: Visual Editor");

        // Created first because setupForModel registers it with the module.
        cla = new ClassListenerAdapter(this);

        module = aModel;
        modules = new ModulePalette();
        terminals = new TerminalPalette();
        superClasses = new ModulePalette();

        try
        {
            // -----------------------------------------------
            // Add default modules to the condensed ModuleList
            // -----------------------------------------------
            java.util.Vector<String> defaultClasses = (java.util.Vector<String>) PromotUI.getDefault("PromotClassPalette.defaultClasses");
            // The default is a list of class names. Each one is looked up on the server and sorted
            // into the module or terminal palette by kind. Names that are neither kind are
            // dropped, and names missing on the server are skipped.
            if (defaultClasses != null)
            {
                int i = defaultClasses.size();
                for (int j = 0; j < i; j++)
                {
                    String name = defaultClasses.elementAt(j);
                    try
                    {
                        PromotTreeNode ptn = Promot.getPromotTreeNode(name);
                        if (ptn.isModule())
                            modules.getClassList().add(ptn);
                        else if (ptn.isTerminal())
                            terminals.getClassList().add(ptn);
                    }
                    catch (ExMissingClass emc)
                    {
                        // Class was not on server, so don't bother
                        // to add it to the palette ...
                    }
                }
            }

            // ----------------------------------------------------------------
            // Listen for classes moved into or out of the superclass list
            // ----------------------------------------------------------------
            superClasses.getModel().addListDataListener(new SuperClassListAdapter());

            // The checker and the editor both come from the construction area, so it must exist
            // before either.
            constructionArea = new ModuleConstructionArea();
            graphChecker = new ModuleGraphCheckController(constructionArea);
            ce = constructionArea.getEditor();

            // Set up the editor toolbar and menubar
            compManager = new CompositionManagerEditor(this);
            compManager.buildBars();
            // Each of these checks stops construction once the worker thread has been told to
            // terminate; the catch blocks below then clean up through terminate().
            WorkerThread.stopIfTerminated(this);

            // Registers for graph events so nodeAdded can copy classes placed in the graph into
            // the palettes; the model may be null.
            ModuleGraphModel mgm = (ModuleGraphModel)constructionArea.getGraphModel();
            if (mgm != null)
                mgm.addGraphEventListener(this);

            // we also have to terminate, when the thread is
            // killed while building the GUI ...
            WorkerThread.stopIfTerminated(this);

            // Tab order is Modules, Terminals, Superclasses; FrontTab is initialised from the tab
            // selected after creation.
            Classes = new JTabbedPane(JTabbedPane.TOP);
            Classes.add("Modules", new JScrollPane(modules));
            Classes.add("Terminals", new JScrollPane(terminals));
            Classes.add("Superclasses", new JScrollPane(superClasses));
            Classes.addChangeListener(this);
            getContentPane().add(Classes);
            FrontTab = ((JScrollPane)Classes.getSelectedComponent()).
                                                    getViewport().getView();

            // Vertical glue above and below keeps the construction area centred vertically in the
            // right-hand pane.
            JPanel borderPanel = new JPanel();
            BoxLayout layout = new BoxLayout(borderPanel, BoxLayout.Y_AXIS);
            borderPanel.setLayout(layout);
            constructionArea.setAlignmentX(0.5f);
            constructionArea.setAlignmentY(0.5f);
            borderPanel.add(Box.createVerticalGlue());
            borderPanel.add(constructionArea);
            borderPanel.add(Box.createVerticalGlue());

            // The split pane takes Classes as its left side; adding it to the split pane moves it
            // out of the content pane where it was added earlier.
            JSplitPane Splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, Classes, borderPanel);
            WorkerThread.stopIfTerminated(this);

            Splitter.setOneTouchExpandable(true);
            // Persists whether the palettes are collapsed: a divider location of 1 stores isSplit
            // false, and any other location stores true.
            Splitter.addPropertyChangeListener(new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent e)
                {
                    if (e.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY))
                        if (((Integer) e.getNewValue()).intValue() == 1)
                            PromotUI.setDefault("PaletteWindow.isSplit", new Boolean(false));
                        else
                            PromotUI.setDefault("PaletteWindow.isSplit", new Boolean(true));

                }
            });
            // Only an explicit stored false collapses the divider; with no stored value the split
            // pane keeps its default location.
            Boolean isSplit = (Boolean) PromotUI.getDefault("PaletteWindow.isSplit");
            if (isSplit != null && !isSplit.booleanValue())
                Splitter.setDividerLocation(1);

            getContentPane().add(Splitter);
            // The status bar is attached to the editor and also shown at the bottom of the window.
            ce.setStatusBar(new EditorStatusBar());
            getContentPane().add(ce.getStatusBar(), BorderLayout.SOUTH);

            // Packed once with the GUI built, and again after setupForModel once the model and
            // title are known.
            pack();
            buildMenu();
            WorkerThread.stopIfTerminated(this);

            // DISPOSE_ON_CLOSE makes the close button call the overridden dispose(), which handles
            // the unsaved-changes prompt.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            addWindowListener(this);
            addInstance(this);

            this.showWindow = showWindow;

            // Loads the model and takes the lock; it can itself terminate the window or throw
            // ThreadDeath.
            setupForModel(aModel, aLock);
            pack();
            setVisible(showWindow);

            // Checking defaults to on when no preference is stored.
            if (graphChecker != null)
                graphChecker.setChecking(((Boolean) PromotUI.getDefault("ModuleGraphChecker.enable", new Boolean(true))).booleanValue());
        }
        catch (ThreadDeath e)
        {
            // cleanup the editor
            terminate();
            // ThreadDeath is rethrown after cleanup so the stopping thread really ends; other
            // throwables are reported and swallowed.
            throw e;
        }
        catch (Throwable e)
        {
            // a failure while building leaves the editor in an
            // unknown state, so terminate it ...
            terminate();

            PromotUI.openErrorBox(e);
        }
    }

    private static void addInstance(PaletteWindow inst)
    {
        // Vector methods are synchronized, so additions and removals from different threads do not
        // corrupt the list.
        instances.addElement(inst);
    }

    private static void removeInstance(PaletteWindow inst)
    {
        instances.removeElement(inst);
    }

    /**
     * Marks this window active and clears the flag on every other registered window.
     */
    private void setActive()
    {
        for (int i = 0; i < instances.size(); i++)
        {
            PaletteWindow other = instances.elementAt(i);
            if (other != this)
                other.active = false;
        }
        active = true;
    }

    /**
     * Returns null when no registered window is active, for example when the active one has been
     * terminated and removed from the list.
     */
    public static PaletteWindow lastActiveInstance()
    {
        for (int i = 0; i < instances.size(); i++)
            if (instances.elementAt(i).active)
                return instances.elementAt(i);
        return null;
    }

    public ModuleClassProxy getModule()
    {
        return module;
    }

    private void readTitle() throws ExLisp
    {
        String name = module.getName();
        setTitle("Visual Editor for " + name);
    }

    /**
     * Replaces the palette contents with the server's fathers, in server order. Callers set
     * reading first, because this changes the list model that SuperClassListAdapter watches.
     */
    private void readSuperClasses() throws ExLisp
    {
        PromotClassProxy[] supers = module.getFathers();
        superClasses.clear();
        for (int i = 0; i < supers.length; i++)
            addSuperClass(supers[i]);
    }

    private void addSuperClass(PromotClassProxy sup)
    {
        superClasses.addClass(sup);
    }

    /**
     * Only tab changes of the palette pane update FrontTab; events from other sources are ignored.
     */
    public void stateChanged(ChangeEvent e)
    {
        if (e.getSource() == Classes)
        {
            FrontTab = ((JScrollPane)Classes.getSelectedComponent()).
                                                    getViewport().getView();
        }
    }


    protected void pushSource(String command)
    {
        sources.add(command);
    }

    /**
     * Vector.lastElement throws NoSuchElementException when the stack is empty.
     */
    protected String popSource()
    {
        String command = sources.lastElement();
        sources.removeElementAt(sources.size() - 1);
        return command;
    }

    /**
     * Records a snapshot of the current MDL command without writing anything to the server; the
     * write happens on close. The command is read inside a graph transaction so it matches a
     * consistent graph. Returns false after reporting an error.
     */
    protected boolean saveModel()
    {
        int trans = -1;
        ModuleGraphModel gm = null;
		try
        {
            // Construct a MdL Description of the model
            gm = (ModuleGraphModel)constructionArea.getGraphModel();
			// startTransaction is retried every 200 ms until it returns a positive id; a
			// non-positive result means no transaction was granted.
			while ((trans = gm.startTransaction()) <= 0) {
				Thread.sleep(200);
			}
            String command = module.getMdlCommand();
            pushSource(command);
            gm.endTransaction(trans);
            return true;
        } catch (ExLisp el)
        {
            PromotUI.openErrorBox(el);
            // Ends the transaction if one was started; if startTransaction itself failed, trans is
            // still -1.
            if (gm != null)
	            gm.endTransaction(trans);
            return false;
        }
		catch (InterruptedException e) {
			PromotUI.openErrorBox(e);
			return false;
		}
    }

    /**
     * Synchronized so a model switch cannot interleave with another setup. On a server error it
     * reports, terminates and returns before the construction area gets the model.
     */
    protected synchronized void setupForModel(ModuleClassProxy aModel, Lock aLock)
    {
        module = aModel;

        // The lock is taken before anything is read, so reads and later writes happen under it.
        ce.startLocker(aLock, module);
        ModuleGraphModel mgm = (ModuleGraphModel)constructionArea.getGraphModel();
        if (mgm != null)
            mgm.addGraphEventListener(this);

        try
        {
            // The first snapshot; if the user discards changes, this is the command written back
            // on close.
            sources.add(module.getMdlCommand());
            reading = true;

            // when the thread was stopped while getting
            // the MDL command from the server,
            // terminate now ...
            if (WorkerThread.currentIsTerminated())
            {
                reading = false;
                terminate();
                // Escapes to the constructor's ThreadDeath handler; terminate has already run, so
                // the second terminate there returns at once.
                throw new ThreadDeath();
            }

            // Baseline for doDeferredWork: only a later server definition time causes a reread.
            defTime = module.defTime();
            readTitle();
            readSuperClasses();
            // The class listener is registered only after title and superclasses are read, so
            // notifications refer to a window that is already filled.
            module.addClassListener(cla._this());
        }
        catch (ExLisp el)
        {
            PromotUI.openErrorBox(el);
            terminate();
            return;
        }

        reading = false;

        // Runs after reading is cleared, so list changes it may cause are treated as user changes
        // again.
        constructionArea.setModel(module);

        // we also have to terminate, when the thread is
        // killed while building the GUI ...
        if (WorkerThread.currentIsTerminated())
        {
            reading = false;
            terminate();
            throw new ThreadDeath();
        }
    }

    /**
     * Saves the edited module under a new class name and continues editing the copy. It refuses
     * and returns false when the name already exists. Otherwise the copy is made first, and then
     * the old class gets the last recorded snapshot written back, all listeners are removed and
     * the lock is released. The window then locks the copy, sets it up like a newly opened class,
     * and updates editorMap to the new name.
     */
    protected boolean saveModelAs(String className)
    {
        try
        {
            PromotClassProxy theClass = null;
            ((ModuleGraphModel)constructionArea.getGraphModel()).sync();
            try
            {
                // Finding the class means the name is taken; only ExMissingClass lets the save go
                // ahead.
                theClass = Promot.getPromotClass(className);
                PromotUI.openErrorBox("The Class " + className
                        + " already exists.\n"
                        + "You can not save with this name.");
                return false;
            }
            catch (ExMissingClass emc)
            {
                // Class not on server ...
                // save ... below
            }

            String oldName = module.getName();
            theClass = (PromotClassProxy) Promot.reIdentify(ModuleClassProxyHelper.narrow(module.copy(className)));

            constructionArea.terminate();

            // Written to the old class after the copy exists, so the copy is taken before the old
            // class is reset to the snapshot.
            module.setMdlCommand(sources.lastElement(), ce.getLock());
            // We continue working on the new class
            sources.removeAllElements();

            ModuleGraphModel mgm = (ModuleGraphModel)constructionArea.getGraphModel();
            if (mgm != null)
                mgm.removeGraphEventListener(this);

            // stop listening to the old class
            module.removeClassListener(cla._this());

            if (ce.lockerRunning())
                ce.unlock();

            // ask server about lock and get new
            Lock lock = theClass.getLock(30, 0);

            setupForModel((ModuleClassProxy) theClass, lock);

            // editorMap is keyed by class name, so the entry moves to the new name.
            PromotUI.editorMap.remove(oldName);
            PromotUI.editorMap.put(className, this);
            return true;
        } catch (UserException el)
        {
            PromotUI.openErrorBox(el);
            return false;
        }
    }

    /**
     * Writes under the editor's current lock; server errors are shown, not thrown.
     */
    protected void setCommand(String command)
    {
        try
        {
            module.setMdlCommand(command, ce.getLock());
        } catch (UserException el)
        {
            PromotUI.openErrorBox(el);
        }
    }

    /**
     * The real close, used by every close path. On the first call it terminates, writes the top
     * snapshot back if there is one, and drops the editorMap entry. A failure to read the name
     * leaves the entry in place. super.dispose() runs even when the window was already terminated.
     */
    public void doDispose()
    {
        if (!terminated)
        {
            // terminate runs before the write, so this window's class listener is already removed
            // when the command is sent.
            terminate();

            // set the new MdL command only when !terminated ...
            if (sources.size() > 0)
                setCommand(sources.lastElement());


            try
            {
                PromotUI.editorMap.remove(module.getName());
            }
            catch (ExLisp e)
            {}
        }

        // We should dispose only after removing the graph events
        super.dispose();
    }

    // the *normal* close, e.g, when user presses close button ...
    public void dispose()
    {
        // Compares the server's current command with the last snapshot. If they are equal, the
        // stack is cleared so nothing is written. Otherwise a dialog asks: Save (0) pushes the
        // current command so it is written back unchanged, and Cancel (2) keeps the window open.
        // Discard, or closing the dialog (-1), leaves the older snapshot on top, so doDispose
        // writes it back and undoes the edits.
        if (!terminated && sources.size() > 0)
        {
            try
            {
                String newSource = module.getMdlCommand();
                String oldSource = sources.lastElement();
                if (newSource.equals(oldSource))
                {
                    sources.removeAllElements();
                }
                else
                {
                    String options[] = { "Save", "Discard", "Cancel" };
                    int answer = JOptionPane.showOptionDialog(this,
                                    "The class has been changed!",
                                    "Exit Visual Editor",
                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                    JOptionPane.WARNING_MESSAGE,
                                    null,
                                    options,
                                    options[0]);
                    if (answer == 2)
                        return;
                    else if (answer == 0)
                        pushSource(newSource);
                }
            } catch (ExLisp el)
            {
                PromotUI.openErrorBox(el);
            }
        }
        if (graphChecker != null)
            graphChecker.dispose();
        doDispose();
    }

    /**
     * Behaves like choosing Save: a changed command is pushed and written back, and nothing is
     * pushed when it is unchanged.
     */
    public void disposeWithoutDialog()
    {
        if (!terminated && sources.size() > 0)
        {
            try
            {
                String newSource = module.getMdlCommand();
                String oldSource = sources.lastElement();
                if (!newSource.equals(oldSource))
                    pushSource(newSource);
            } catch (ExLisp el)
            {
                PromotUI.openErrorBox(el);
            }
        }
        doDispose();
    }

    // close without asking about changes
    public void discard()
    {
        // Skips the comparison, so the top snapshot is written back and edits since the last
        // snapshot are lost.
        doDispose();
    }

    public void invalidateClass()
    {
        // Server notification that the class changed; the reread is deferred to doDeferredWork
        // rather than done inside the callback.
        Promot.scheduleAsyncUpdate(new DeferredUpdate(this));
    }

    public void reset()
    {}

    /**
     * Launch a file chooser to store the currently opened module as
     * a GIF graphics.
     */
    protected void saveGIF(double scale)
    {
        // Cancelling the chooser still saves, to the default name in the MDL directory: for module
        // "M" that is M.gif there. A chosen name without the suffix gets it appended, so "pic"
        // becomes "pic.gif". The image covers the drawing size from the origin at the given scale.
        try
        {
            File giffile = null;

            FileChooser chooser = new FileChooser(Promot.getMdlDir());
            chooser.setFileSystemView(new ServerFileSystemView());

            ExampleFileFilter filter = new ExampleFileFilter();
            filter.addExtension("gif");
            filter.setDescription("GIF files");
            chooser.setFileFilter(filter);
            chooser.setCurrentDirectory(new File(ServerFileSystemView.
                    path2string(
                            Promot.getMdlDir().device,
                            Promot.getMdlDir().path,
                            true),
                    module.getName() + ".gif"));
            int returnVal = chooser.showSaveDialog(this.getGlassPane());
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                giffile = chooser.getSelectedFile();
            }

            if (giffile == null)
                giffile = new File(ServerFileSystemView.
                        path2string(Promot.getMdlDir().device,
                                Promot.getMdlDir().path,
                                true), module.getName() + ".gif");
            else if (!giffile.getName().endsWith(".gif"))
                giffile = new File(giffile.getAbsolutePath() + ".gif");

            OutputStream s =
                    new BufferedOutputStream(new FileOutputStream(giffile));
            try
            {
            System.out.println("Saving GIF to " + giffile + " ...");
            CmdSaveGraphics c = new CmdSaveGIF();
            c.setStream(s);
            Dimension size = constructionArea.getDrawingSize();
            c.setArg("boundingBox", new Rectangle(0, 0, size.width, size.height));
            c.setArg("scale", new Double(scale));
            // The GIF command takes no editor argument, so this editor is made GEF's current
            // editor before it runs.
            org.tigris.gef.base.Globals.curEditor(ce);
            c.doIt();
            }
            finally
            {
                // Closed in finally so the file handle is released even when rendering fails.
                s.close();
            }
            System.out.println("... done");
        } catch (ExLisp e)
        {
            PromotUI.openErrorBox(e);
        } catch (IOException e)
        {
            PromotUI.openErrorBox(e);
        } catch (Exception e)
        {
            PromotUI.openErrorBox(e);
        }
    }

    /**
     * Launch a file chooser to store the currently opened module as
     * an EPS graphics.
     */
    protected void saveEPS()
    {
        // Same file choice as saveGIF, including saving to the default name when the chooser is
        // cancelled. The construction area is painted into a PostscriptWriter whose bounding box
        // is the drawing size.
        try
        {
            File epsfile = null;

            FileChooser chooser = new FileChooser(Promot.getMdlDir());
            chooser.setFileSystemView(new ServerFileSystemView());

            ExampleFileFilter filter = new ExampleFileFilter();
            filter.addExtension("eps");
            filter.setDescription("EPS files");
            chooser.setFileFilter(filter);
            chooser.setCurrentDirectory(new File(ServerFileSystemView.
                    path2string(
                            Promot.getMdlDir().device,
                            Promot.getMdlDir().path,
                            true),
                    module.getName() + ".eps"));
            int returnVal = chooser.showSaveDialog(this.getGlassPane());
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                epsfile = chooser.getSelectedFile();
            }

            if (epsfile == null)
                epsfile = new File(ServerFileSystemView.
                        path2string(Promot.getMdlDir().device,
                                Promot.getMdlDir().path,
                                true), module.getName() + ".eps");
            else if (!epsfile.getName().endsWith(".eps"))
                epsfile = new File(epsfile.getAbsolutePath() + ".eps");

            OutputStream s =
                    new BufferedOutputStream(new FileOutputStream(epsfile));
            try
            {
            Rectangle bb = new Rectangle(constructionArea.getDrawingSize());
            PostscriptWriter ps = new PostscriptWriter(s, bb, 3);
            
            System.out.println("Saving EPS to " + epsfile);
            
            // paint the construction area to the postscript writer
            // -> writer paints the image to postscript file
            constructionArea.print(ps);
            // The writer is disposed before the stream is closed in finally.
            ps.dispose();
            }
            finally
            {
                s.close();
            }
        } catch (ExLisp e)
        {
            PromotUI.openErrorBox(e);
        } catch (IOException e)
        {
            PromotUI.openErrorBox(e);
        }
    }

    private void buildMenu()
    {
        // The menu bar must be an EditorMenuBar; the toolbar goes at the top of the window.
        EditorMenuBar bar = (EditorMenuBar) compManager.getMenuBar();
        setJMenuBar(bar);
        getContentPane().add(compManager.getToolBar(), BorderLayout.NORTH);
    }

    /** For Terminatable. Frees the Worker Thread etc. */
    public void terminate()
    {
        // termination may be requested more than once,
        // make sure the work below is done only the first time
        synchronized(this)
        {
            // Steps after the flag: unregister the instance, stop the construction area, and
            // remove the graph and class listeners. The lock is released in finally even when
            // removing the listener fails, and the error is reported through the async error box.
            if (terminated)
                return;
            terminated = true;
        }

        removeInstance(this);

        try
        {
            constructionArea.terminate();
            ModuleGraphModel mgm = (ModuleGraphModel)constructionArea.getGraphModel();
            if (mgm != null)
                mgm.removeGraphEventListener(this);
            module.removeClassListener(cla._this());
        }
        catch (ExLisp el)
        {
            PromotUI.openErrorBoxAsync(el);
        }
        finally
        {
            if (ce.lockerRunning())
                ce.unlock();
        }
        if (graphChecker != null)
            graphChecker.dispose();
    }

    public java.util.Vector getModuleClasses()
    {
        return modules.getClassList();
    }

    public java.util.Vector getTerminalClasses()
    {
        return terminals.getClassList();
    }
    
    /**
     * Keeps the palettes in step with the graph. A node whose tree node is known is dropped at
     * (0,0) onto the module or terminal palette matching its kind. Nodes without a tree node are
     * skipped.
     */
    public void nodeAdded(GraphEvent e)
    {
        ModuleGraphModel mgm = (ModuleGraphModel)e.getSource();
        Object n = e.getArg();
        PromotTreeNode ptn = mgm.getTreeNodeFor(n);

        // treenode can be null when we
        // or any other editor added it ...
        // Do not update in this case ...
        if (ptn == null)
            return;

        Vector<PromotTreeNode> vec = new Vector<PromotTreeNode>(1);
        vec.addElement(ptn);

        if(ptn.isModule())
            modules.drop(vec, new Point(0, 0));
        if(ptn.isTerminal())
            terminals.drop(vec, new Point(0, 0));
    }

    public void dropToModulesPalette(java.util.Vector<PromotTreeNode> vec, Point p)
    {
        modules.drop(vec, p);
    }

    /**
     * The remaining graph events need no palette update.
     */
    public void edgeAdded(GraphEvent e) {}
    public void nodeRemoved(GraphEvent e) {}
    public void edgeRemoved(GraphEvent e) {}
    public void graphChanged(GraphEvent e) {}

    public ModuleConstructionArea getConstructionArea()
    {
        return constructionArea;
    }

    /**
     * Lets SuperClassListAdapter pass the outer window as an event source.
     */
    public PaletteWindow pw()
    {
        return this;
    }

    /**
     * Turns user edits of the superclass list into server commands, and then rereads the list from
     * the server when the definition changed. While reading is true only the local copy is
     * refreshed.
     */
    private class SuperClassListAdapter implements ListDataListener
    {
        /**
         * Snapshot of the list before the latest change; intervalRemoved needs it because removed
         * entries are gone from the model when the event arrives.
         */
        Vector<PromotTreeNode> classes = new Vector<PromotTreeNode>();

        private void copy(ListModel lm)
        {
            classes.clear();
            for (int i = 0; i < lm.getSize(); i++)
                classes.add((PromotTreeNode) lm.getElementAt(i));
        }

        /**
         * Dropping class X at index 2 gives indices 2..2 and one ADD command. The commands get no
         * reference to this window, so the window is first made the active instance and the
         * current GEF editor through a synthetic activation. If the server's definition time
         * moved, the list is refilled from the server; otherwise the dropped entry stays as the
         * user left it.
         */
        public void intervalAdded(ListDataEvent e)
        {
            ListModel lm = (ListModel) e.getSource();
            long oldDef = 0;
            if (!reading && e.getType() == ListDataEvent.INTERVAL_ADDED)
            {
                try
                {
                    oldDef = module.defTime();
                    windowActivated(new WindowEvent(pw(), WindowEvent.WINDOW_STATE_CHANGED,
                            WindowEvent.WINDOW_DEACTIVATED, WindowEvent.WINDOW_ACTIVATED));
                    for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
                    {
                        ModuleClassProxy superclass = (ModuleClassProxy) ((PromotTreeNode) lm.getElementAt(i)).getPromotClass();
                        // 0: add the superclass
                        CmdChangeSuperClass cmd = new CmdChangeSuperClass(CmdChangeSuperClass.ADD);
                        cmd.putValue("SuperClass", superclass);
                        cmd.actionPerformed(null);
                    }
                }
                catch (ExLisp el)
                {
                    PromotUI.openErrorBox(el);
                }
                try
                {
                    reading = true;
                    if (oldDef != module.defTime())
                        readSuperClasses();
                }
                catch (ExLisp el)
                {
                    PromotUI.openErrorBox(el);
                }
                reading = false;
            }
            // Update the copy of the list
            copy(lm);
        }

        /**
         * The removed classes are taken from the snapshot at the event's indices. Example:
         * snapshot [A,B,C] and removal of indices 1..1 sends REMOVE for B. As with additions, the
         * list is refilled from the server only if the definition time changed.
         */
        public void intervalRemoved(ListDataEvent e)
        {
            ListModel lm = (ListModel) e.getSource();
            if (!reading && e.getType() == ListDataEvent.INTERVAL_REMOVED)
            {
                long oldDef = 0;
                try
                {
                    oldDef = module.defTime();
                    for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
                    {
                        ModuleClassProxy superClass = (ModuleClassProxy) classes.elementAt(i).getPromotClass();
                        // 1: remove the superclass
                        CmdChangeSuperClass cmd = new CmdChangeSuperClass(CmdChangeSuperClass.REMOVE);
                        cmd.putValue("SuperClass", superClass);
                        cmd.actionPerformed(null);
                    }
                } catch (ExLisp el)
                {
                    PromotUI.openErrorBox(el);
                }
                try
                {
                    reading = true;
                    if (oldDef != module.defTime())
                        readSuperClasses();
                } catch (ExLisp el)
                {
                    PromotUI.openErrorBox(el);
                }
                reading = false;
            }
            // Update the copy of the list
            copy(lm);
        }

        /**
         * Replaced entries cause no server command; only the snapshot is refreshed.
         */
        public void contentsChanged(ListDataEvent e)
        {
            ListModel lm = (ListModel) e.getSource();
            // Update the copy of the list
            copy(lm);
        }
    }

	/**
	 * Identity and reference-counting hooks of the listener interfaces; they return a constant or
	 * do nothing.
	 */
	public int getIdentity() {
		return 0;
	}

	public void free() {
	}

	public void hold() {
	}

	/**
	 * Runs later for invalidateClass and does nothing while the application is shutting down. A
	 * deleted class clears sources, so dispose neither asks nor writes back. Otherwise it rereads
	 * only when the server time is newer: with defTime 100, a server value of 105 rereads and
	 * stores 105, and 100 leaves everything as it is.
	 */
	public void doDeferredWork() {
		if (Promot.isTerminating())
			return;

		try {
			long newDef = module.defTime();
			if (!module.isDeleted()) {
				if (defTime < newDef) {
					defTime = newDef;
					reading = true;
					readTitle();
					readSuperClasses();
				}
			} else {
				// Don't save on dispose !
				sources.removeAllElements();
				dispose();
			}
		}
		catch (ExLisp el) {
			PromotUI.openErrorBoxAsync(el);
		}
		// Cleared even when the reread fails, so the superclass adapter handles later user edits
		// again.
		reading = false;
	}
	
	// this is maybe multithreaded ...
    private int challenge = 0;

    /**
     * Sets challenge to the global value only for the length of the check, then resets it to 0. An
     * Ident whose getChallenge reaches this window during the check reports that same value, and
     * any other reports its own. Synchronized so overlapping checks do not overwrite each other's
     * challenge.
     */
    public synchronized boolean isEquivalent(Ident other)
    {
        challenge = Promot.getChallenge();
        boolean ret = false;
        if (other.getChallenge() == challenge)
            ret = true;
        challenge = 0;
        return ret;
    }

    public String classId()
    {
        return ClassListenerHelper.id();
    }

    public int getChallenge()
    {
        return challenge;
    }
    
    /**
     * Also called synthetically from SuperClassListAdapter. ce is null when construction stopped
     * before the editor was obtained, and then GEF's current editor is left unchanged.
     */
    public void windowActivated(WindowEvent e) 
    {
        super.windowActivated(e);
        setActive();
        
        if (ce != null)
			org.tigris.gef.base.Globals.curEditor(ce);
    }
    
    public Editor getEditor()
    {
        return ce;
    }

    public CompositionManagerEditor getCompositionManager()
    {
    	return compManager;
    }

    /**
     * The checker created in the constructor; terminate disposes it, and the reference stays set
     * afterwards.
     */
    public ModuleGraphCheckController getCheckController()
    {
    	return graphChecker;
    }
}
