/*
 * Runs each program instance in a child JVM with its own home folder and its own kernel server
 * process, and learns the outcome only through exit values and files: the server's binding file,
 * the child's log and the files the program writes. java builds the child command from this JVM's
 * Java and class path, server waits until the binding file has content, and ends waits for exit
 * and then kills the process. main is the child's entry point: it makes a change and drives the
 * program to exit, or leaves an editor open for the test to signal.
 */
package org.velnevio.dcts.promot.browser;

import static org.junit.Assert.*;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.cmds.CmdDrop;

/**
 * J02 batch run (and file arguments) and J03 exit. They end the JVM and maybe the server, so each
 * test runs the program in a JVM of its own, against a stand-in server of its own in a home of its
 * own.
 */
public class ExitTest {

	static final String STRUCT = "kb/SignalTransd/structure/struct-ana-library.mdl";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * user.home points the child at the given home, where server and program find the binding;
	 * output and errors go to a log named after the main class.
	 */
	Process java(File home, String... mainAndArgs) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + home, "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(mainAndArgs));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(home, mainAndArgs[0] + ".log")).start();
	}

	/** Starts a stand-in server below the home and waits until it has published itself. */
	Process server(File home) throws Exception {
		Process server = java(home, "kernelserver.KernelServer");
		File binding = new File(home, ".corba-binding/promot/default");
		// Up to 300 checks 100 ms apart, about 30 s, for a non-empty binding file.
		for (int i = 0; i < 300 && binding.length() == 0; i++)
			Thread.sleep(100);
		assertTrue("the server publishes itself", binding.length() > 0);
		return server;
	}

	static String log(File home) throws Exception {
		// Reads the log of a child run with ExitTest as its main class.
		return Files.readString(new File(home, ExitTest.class.getName() + ".log").toPath());
	}

	/** Waits for the process to end and returns its exit value. */
	static int ends(Process p, int seconds) throws Exception {
		try {
			assertTrue("the process ends", p.waitFor(seconds, TimeUnit.SECONDS));
			return p.exitValue();
		} finally {
			// Killing after the wait does nothing to an ended process and keeps a hanging one from
			// outliving a failed assertion.
			p.destroyForcibly();
		}
	}

	/**
	 * In the program's JVM: starts the program with the arguments after the first, changes a class,
	 * then chooses the File menu item args[0]; or, for "-", leaves an editor with undo history open.
	 */
	public static void main(String[] args) throws Exception {
		// args[0] chooses the action and the rest are program arguments; Gui.start then returns
		// the window that main made.
		PromotUI.main(Arrays.copyOfRange(args, 1, args.length));
		PromotUI ui = Gui.start();
		// Leaves a visual editor with one dropped slot of part, so it has undo history, and
		// returns with the JVM still running for the test to signal.
		if (args[0].equals("-")) {
			Promot.getInstance().evaluateMdl("(define-class part (module)) (define-class whole (module))");
			CmdVizEdit edit = new CmdVizEdit();
			edit.putValue("PromotTreeNode", Promot.getPromotTreeNode("whole"));
			edit.actionPerformed(null);
			PaletteWindow editor = (PaletteWindow) Gui.window("Visual Editor for whole");
			CmdDrop drop = new CmdDrop();
			drop.putValue("PromotClassProxy", Promot.getPromotClass("part"));
			drop.putValue("Point", new Point(50, 50));
			drop.putValue("ModuleConstructionArea", Gui.find(editor, ModuleConstructionArea.class, x -> true));
			SwingUtilities.invokeAndWait(() -> editor.getEditor().performCmd(drop, null));
			System.out.println("editing with undo: " + editor.getEditor().canUndo());
			return;
		}
		// Only with a file argument: prints compound's name to show that the file was opened.
		if (args.length > 1)
			System.out.println("opened: " + Promot.getPromotClass("compound").getName());
		Promot.getInstance().evaluateMdl("(define-class changed (module))");
		ui.getTree().selectClass(Promot.getPromotTreeNode("changed"));
		// Answers the Exit Server dialog from another thread, logging its text first so the test
		// can check the listed classes.
		new Thread(() -> {
			JLabel text = Gui.find(Gui.window("Exit Server"), JLabel.class, x -> true);
			System.out.println("asked: " + text.getText());
			Gui.press(SwingUtilities.getWindowAncestor(text), "OK");
		}).start();
		// The click runs on the event thread, so main returns while the exit proceeds.
		SwingUtilities.invokeLater(() -> Gui.menu("File", args[0]).doClick());
	}

	@Test
	public void batchRunImportsSbmlSavesItAsMdlAndQuitsServerAndProgram() throws Exception {
		File home = tmp.getRoot(), sbml = new File(home, "batch.xml"), mdl = new File(home, "batch.mdl");
		Files.writeString(sbml.toPath(), "<sbml xmlns=\"http://www.sbml.org/sbml/level2\" level=\"2\" version=\"1\"><model id=\"batch\">"
				+ "<listOfCompartments><compartment id=\"cell\"/></listOfCompartments>"
				+ "<listOfSpecies><species id=\"A\" compartment=\"cell\" initialConcentration=\"1\"/></listOfSpecies></model></sbml>");
		Process server = server(home);
		// -exit makes the program quit after the batch import and save; exit value 0 and the
		// server's own end are both required.
		assertEquals(0, ends(java(home, PromotUI.class.getName(), "-exit", "-mdl", mdl.getPath(), "-sbml", sbml.getPath()), 60));
		ends(server, 20);
		assertTrue(Files.readString(mdl.toPath()).contains("(define-class batch"));
	}

	@Test
	public void exitUiOnlySavesTheDefaultsAndLeavesTheServerRunning() throws Exception {
		File home = tmp.getRoot();
		Process server = server(home);
		try {
			// Exit UI Only, with the library as file argument; the child must exit with 0 within
			// 60 s.
			assertEquals(0, ends(java(home, ExitTest.class.getName(), "Exit UI Only", new File(System.getenv("PROMOT_HOME"), STRUCT).getPath()), 60));
			assertTrue("the file argument was opened", log(home).contains("opened: compound"));
			assertTrue(server.isAlive());
			assertTrue("the defaults went to the server", new File(home, ".promot-standin/default-gui-options").length() > 0);
		} finally {
			server.destroy();
		}
	}

	@Test
	public void aSignalEndsTheProgramWithoutAskingAboutTheEditorsUndoHistory() throws Exception {
		File home = tmp.getRoot();
		Process server = server(home);
		try {
			Process ui = java(home, ExitTest.class.getName(), "-");
			// Waits up to about 30 s for the child to report an editor with undo history.
			for (int i = 0; i < 300 && !log(home).contains("editing with undo: true"); i++)
				Thread.sleep(100);
			assertTrue(log(home).contains("editing with undo: true"));
			// destroy ends the child by signal; it must end within 30 s without a dialog holding
			// it.
			ui.destroy();
			ends(ui, 30);
		} finally {
			server.destroy();
		}
	}

	@Test
	public void exitUiAndServerListsTheChangedClassesAndQuitsBoth() throws Exception {
		File home = tmp.getRoot();
		Process server = server(home);
		assertEquals(0, ends(java(home, ExitTest.class.getName(), "Exit UI & Server"), 60));
		ends(server, 20);
		String log = log(home);
		// The question must list changed, the class main made before choosing the menu item.
		assertTrue(log, log.contains("asked: <html>Exit might loose changes for:  <br>changed<br>"));
	}
}
