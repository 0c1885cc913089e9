/*
 * Runs the File menu's import, output and Run Script items, and the Class menu's parametrize item,
 * as a user would, then checks the classes and files they produce. Modal dialogs are answered from
 * helper threads. choose picks the file in the next Open dialog, message reads and closes the next
 * Message box, fill and fillNow type into a window's text fields and press a button, and output
 * drives an output dialog into a new directory and returns the written file. Round-trip tests
 * chain output with choose and importSbml, or use logicalRoundTrip. All tests share the PromotUI
 * set by start() and write under temporary directories in the user's home.
 */
package org.velnevio.dcts.promot.dialogs;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;

import CyneTor.ExMissingClass;
import CyneTor.JacoOrders;

/** J27-J35, J37: the File menu's import, output and script jobs, as the menus run them. */
public class ImportExportTest {

	static final String RES = "src/test/resources/org/velnevio/dcts/promot/";
	static final File HOME = new File(System.getProperty("user.home"));
	static PromotUI ui;

	@BeforeClass
	public static void start() {
		ui = Gui.start();
	}

	/** A fresh class made from the SBML test model by the server, selected. */
	static PromotTreeNode decay() throws Exception {
		// Each call imports the SBML file again; the first returned class is looked up by name and
		// selected.
		return Gui.select(Promot.getPromotTreeNode(Promot.getInstance().importSbmlFile(Gui.file(RES + "dialogs/decay.xml").getCFile())[0].getName()));
	}

	static PromotTreeNode toyModel() throws Exception {
		// The struct-ana library is loaded before the toy model, whose node is then selected.
		Gui.load("kb/SignalTransd/structure/struct-ana-library.mdl", "compound");
		return Gui.select(Gui.load("kb/testsuite/mdl/toymodel.mdl", "toy-model"));
	}

	/** A new empty directory in the test home. */
	static File dir(String name) throws Exception {
		return Files.createTempDirectory(HOME.toPath(), name).toFile();
	}

	/** Chooses the file in the next open dialog. */
	static void choose(File file) {
		new Thread(() -> {
			// The chooser sits in the modal "Open" window, so a helper thread finds it while the
			// menu action waits; the selection and the approval run on the event thread.
			JFileChooser c = Gui.find(Gui.window("Open"), JFileChooser.class, x -> true);
			SwingUtilities.invokeLater(() -> {
				c.setSelectedFile(file);
				c.approveSelection();
			});
		}).start();
	}

	/** Runs the action while answering the message box it opens; the message. */
	static String message(Runnable action) throws InterruptedException {
		String[] text = new String[1];
		Thread t = new Thread(() -> {
			Window w = Gui.window("Message");
			text[0] = String.valueOf(Gui.find(w, JOptionPane.class, x -> true).getMessage());
			Gui.press(w, "OK");
		});
		t.start();
		action.run();
		// Waits at most 30 s for the helper thread; if no box appeared, the result is null.
		t.join(30000);
		return text[0];
	}

	/** Fills the first text fields of the next window with the title, then presses the button there. */
	static void fill(String title, String button, String... texts) {
		// Runs fillNow on a helper thread once a window with the title appears; call it before the
		// action that opens the modal window.
		new Thread(() -> fillNow(Gui.window(title), button, texts)).start();
	}

	static Window fillNow(Window w, String button, String... texts) {
		List<JTextField> fields = new ArrayList<>();
		// add always returns true for an ArrayList, so the predicate never matches. It only
		// collects every field that find visits, in its order.
		Gui.find(w, JTextField.class, f -> !fields.add(f));
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Texts fill the first fields in order. More texts than fields throws inside
				// invokeAndWait, and that arrives here wrapped in a RuntimeException.
				for (int i = 0; i < texts.length; i++)
					fields.get(i).setText(texts[i]);
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Gui.press(w, button);
		return w;
	}

	static File output(String item, String title, String button, String file) throws Exception {
		// Choice 0 leaves the dialog's combo box as it is.
		return output(item, title, button, file, 0);
	}

	/** Runs an output item of the File menu on the selected class and generates into a new directory (with the choice in its choice box); the file written there. */
	static File output(String item, String title, String button, String file, int choice) throws Exception {
		// The directory is named after the item with dashes for spaces, plus the random part that
		// createTempDirectory adds, e.g. "Export-SBML…".
		File out = dir(item.replace(' ', '-'));
		Gui.menu("File", "Output", item).doClick();
		Window w = Gui.window(title);
		if (choice > 0)
			SwingUtilities.invokeAndWait(() -> Gui.find(w, JComboBox.class, x -> true).setSelectedIndex(choice));
		// The output directory goes into the dialog's first text field.
		fillNow(w, button, out.getPath());
		File f = new File(out, file);
		// The file appears after the button returns, so the test polls for it, then waits for
		// Close to be enabled before closing.
		assertTrue(f + " is written", Gui.waitFor(f::exists));
		JButton close = Gui.find(w, JButton.class, b -> b.getText().equals("Close"));
		assertTrue(Gui.waitFor(close::isEnabled));
		Gui.press(w, "Close");
		return f;
	}

	@Test
	public void importSbmlMakesAModelClassOfTheSpeciesParametersAndRates() throws Exception {
		choose(Gui.file(RES + "dialogs/decay.xml"));
		Gui.answer("Layout", "No");
		Gui.menu("File", "Import", "Import SBML").doClick();
		PromotTreeNode model = Promot.getPromotTreeNode(CmdSBMLImport.getLastImported()[0].getName());
		// The imported model's first father is the superclass of the SBML model type.
		assertEquals(ModelType.SBML.getSuperClass(), model.getFatherAt(0).getName());
		String mdl = model.getMdlCommand();
		assertTrue(mdl, mdl.contains("(variable A variable :value \"10\" :type state)"));
		assertTrue(mdl, mdl.contains(":relation \"R1 = cell * R1_k * E * (A / (Km + A))\""));
		assertTrue(mdl, mdl.contains(":relation \"der(B) = 2 * R1\""));
	}

	@Test
	public void modularizeSbmlOpensTheModelInTheEditor() throws Exception {
		Promot.loadLibrary(ModelType.SBML);
		PromotTreeNode model = decay();
		Gui.answer("Modularize SBML", "OK");
		Gui.menu("File", "Import", "Modularize SBML Model").doClick();
		Window editor = Gui.window(model.getName());
		assertNotNull("the editor opens", editor);
		SwingUtilities.invokeAndWait(editor::dispose);
		PromotUI.activateEditor();
	}

	@Test
	public void modularizeSbmlRefusesOtherModels() throws Exception {
		Promot.getInstance().evaluateMdl("(define-class not-sbml (module))");
		Gui.select(Promot.getPromotTreeNode("not-sbml"));
		// doClick runs inside message, which reads the refusal from the Message box.
		assertEquals("not-sbml is not an SBML Model.", message(Gui.menu("File", "Import", "Modularize SBML Model")::doClick));
	}

	@Test
	public void importLogicalModelBuildsTheNetworkAndUndoDeletesIt() throws Exception {
		// The network directory is chosen in the Open dialog just as a file would be.
		choose(Gui.file(RES + "cna/sig"));
		Gui.menu("File", "Import", "Import Logical Model").doClick();
		PromotTreeNode sig = Promot.getPromotTreeNode("sig");
		assertEquals("struct-model", sig.getFatherAt(0).getName());
		String mdl = sig.getMdlCommand();
		// Reactions and metabolites become module slots with lower-case names, and the negated
		// input !B adds a not_b gate slot.
		for (String slot : new String[] {"(module a compound", "(module rin source", "(module r1 activ", "(module r2 somehow-2", "(module rout drain",
				"(module not_b not"})
			assertTrue(slot, mdl.contains(slot));
		assertTrue(mdl, mdl.contains(":documentation \"fast  step\""));
		// The slot r2 keeps the reaction's name, R2, as its label parameter.
		assertEquals("R2", sig.getPromotClass().getParameter(new String[] {"r2"}, "label"));
		Gui.menu("Edit", "Undo").doClick();
		// The class is deleted after Undo returns, so the test polls isDeleted.
		assertTrue(Gui.waitFor(sig::isDeleted));
	}

	@Test
	public void importLogicalModelSkipsAReactionWithoutGateClassAndUnlocksTheModel() throws Exception {
		File d = dir("wide");
		// R7 has seven inputs. The test expects the import to skip it, for having no gate class,
		// while still importing R1 and finally unlocking the model.
		Files.writeString(new File(d, "metabolites").toPath(), "A A # 0 40 100 1 1\nB B # 0 80 100 1 1\nC C # 0 120 100 1 1\nD D # 0 160 100 1 1\n"
				+ "E E # 0 200 100 1 1\nF F # 0 240 100 1 1\nG G # 0 280 100 1 1\nH H # 0 320 100 1 1\n");
		Files.writeString(new File(d, "reactions").toPath(), "R7 1 A + 1 B + 1 C + 1 D + 1 E + 1 F + 1 G = 1 H | # 0 1 0 200 200 1 1 0.01\n"
				+ "R1 1 A = 1 B | # 0 1 0 60 60 1 1 0.01\n");
		choose(new ServerFile(d.getPath(), false));
		Gui.menu("File", "Import", "Import Logical Model").doClick();
		PromotTreeNode model = Promot.getPromotTreeNode(d.getName());
		assertTrue(model.getMdlCommand(), model.getMdlCommand().contains("(module r1 activ"));
		assertTrue(Gui.waitFor(() -> !model.isLocked()));
	}

	@Test
	public void importLogicalModelReportsMissingFiles() throws Exception {
		File empty = dir("no-cna-files");
		choose(new ServerFile(empty.getPath(), false));
		String text = message(Gui.menu("File", "Import", "Import Logical Model")::doClick);
		// The text is read from the Message box that opens instead of an import.
		assertTrue(text, text.startsWith("missing reactions and/or metabolites file"));
		try {
			// The lookup must throw ExMissingClass, showing that no class named after the
			// directory was made.
			Promot.getPromotClass(empty.getName());
			fail("no class is made");
		} catch (ExMissingClass e) {
		}
	}

	/** Imports the SBML file as the menu does; the new class, selected. */
	static PromotTreeNode importSbml(File xml) throws Exception {
		choose(new ServerFile(xml.getPath(), false));
		Gui.answer("Layout", "No");
		Gui.menu("File", "Import", "Import SBML").doClick();
		return Gui.select(Promot.getPromotTreeNode(CmdSBMLImport.getLastImported()[0].getName()));
	}

	@Test
	public void exportedSbmlImportsBackToTheSameSpeciesAndReactions() throws Exception {
		// Exports the decay model to <name>.xml in a new directory, then imports that file back as
		// a new class.
		File xml = output("Export SBML", "SBML Export of", "Generate", decay().getName() + ".xml");
		String text = Files.readString(xml.toPath()), mdl = importSbml(xml).getMdlCommand();
		// The kinetic law is MathML without a formula attribute, and E is written as a modifier
		// species.
		assertTrue(text, text.contains("<kineticLaw><math") && !text.contains("formula=") && text.contains("<modifierSpeciesReference species=\"E\"/>"));
		assertFalse(mdl, mdl.contains("default"));
		for (String s : new String[] {"(variable A variable :value \"10\" :type state)", "(variable E variable :value \"1\" :type input)", "(variable R1 variable :type help)",
				":relation \"R1 = cell * R1_k * E * (A / (Km + A))\"", ":relation \"der(A) = - R1\"", ":relation \"der(B) = 2 * R1\""})
			assertTrue(mdl, mdl.contains(s));
	}

	/**
	 * A model whose equations SBML holds as rules (v is a rate of no reaction, w no rate), without empty lists or values: the
	 * MATLAB output of it (i = 0) and of the import of its Level 2 (1) and Level 1 (2) exports reads a ^ b ^ c as a ^ (b ^ c)
	 * and keeps the number 1.5E1 beside the variable E1; the model's log and sqrt are MathML's ln and root.
	 */
	@Test
	public void sbmlExportsEquationsAsRulesThatImportBackToTheSameMatlabModel() throws Exception {
		Promot.getInstance().evaluateMdl("(define-class rules-sub (module) :slots ((variable E1 variable :value \"2\" :type state) (variable v variable :type help)"
				+ " (variable w variable :type state) (equation rate equation :relation \"v = E1 ^ 2 ^ 0.5\") (equation pass equation :relation \"w = log(v) / sqrt(1.5E1)\")"
				+ " (equation bal equation :relation \"der(E1) = -w\")))\n(define-class rules-model (module) :slots ((module m1 rules-sub)))");
		// Three passes. With i = 0, the model itself is written as a .m file. With i = 1 and 2, it
		// is first exported with combo box choice i - 1 (0 and 1), and that file is imported back.
		// Every pass must yield the same three .m lines.
		for (int i = 0; i < 3; i++) {
			PromotTreeNode model = Gui.select(Promot.getPromotTreeNode("rules-model"));
			if (i > 0) {
				File xml = output("Export SBML", "SBML Export of", "Generate", "rules-model.xml", i - 1);
				String text = Files.readString(xml.toPath());
				// The pattern matches an empty listOf… element pair, its group 2 back-reference
				// requiring the same closing tag, or an empty attribute value; neither may occur.
				assertFalse(text, text.matches("(?s).*(<(listOf\\w+)>\\s*</\\2>|=\"\").*"));
				// Pass 1 needs assignment and rate rules with MathML ln and root. Pass 2 needs a
				// Level 1 file whose parameterRule writes the power as m1_E1 ^ (2 ^ 0.5).
				assertTrue(text, i == 1 ? text.contains("<parameter id=\"m1_v\" constant=\"false\"/>") && text.contains("<assignmentRule variable=\"m1_v\">")
						&& text.contains("<rateRule variable=\"m1_E1\">") && text.contains("<apply><ln/><ci>m1_v</ci></apply><apply><root/><cn>1.5E1</cn></apply>") : text.contains("level=\"1\" version=\"2\"")
						&& text.contains("<parameterRule name=\"m1_v\" formula=\"m1_E1 ^ (2 ^ 0.5)\"/>") && text.contains("<speciesConcentrationRule type=\"rate\" species=\"m1_E1\""));
				model = importSbml(xml);
			}
			// Slot variables carry the slot prefix m1_, and the file name uses '_' where the class
			// name has '-'.
			String m = Files.readString(output("Output MATLAB", "to Matlab", "Generate Model", model.getName().replace('-', '_') + ".m").toPath());
			assertTrue(m, m.contains("m1_v = m1_E1 ^ (2 ^ 0.5);\nm1_w = log(m1_v) / sqrt(1.5E1);\ndxdt(1) = -m1_w;"));
		}
	}

	@Test
	public void outputDianaWritesTheModelUnderItsDianaName() throws Exception {
		String name = decay().getName();
		String code = Files.readString(output("Output DIANA", "DIANA Output of", "Generate", name.replace('-', '_') + ".cpp").toPath());
		assertTrue(code, code.contains("double Km = 0.5;"));
		assertTrue(code, code.contains("dxdt[0] = - R1;"));
		// The power and the fraction 1/4 must come out as double literals and arithmetic.
		assertTrue(code, code.contains("double R2 = pow(C, 2.5e-1);") && code.contains("double R3 = (1.0 / 4.0) * C;"));
	}

	@Test
	public void dianaOptionsAddTakesTheJacobianOrderTypedWithoutEnter() throws Exception {
		decay();
		PromotUI.activateEditor();
		Gui.menu("File", "Output", "Output DIANA").doClick();
		Window w = Gui.window("DIANA Output of");
		Gui.press(w, "Options...");
		Window options = Gui.window("Set DIVA Code Options");
		try {
			Gui.press(options, "Add");
			// The Add dialog's field is filled and its Add pressed without Enter being sent; the
			// new list entry's dx must then be 3.
			fillNow(Gui.window("Set Diana Code Options"), "Add", "3");
			ListModel m = Gui.find(options, JList.class, x -> true).getModel();
			assertTrue(Gui.waitFor(() -> m.getSize() > 0 && ((JacoOrders) m.getElementAt(m.getSize() - 1)).dx == 3));
		} finally {
			// Both dialogs are closed even when the check fails, so no open dialog is left behind
			// for later tests.
			Gui.press(options, "Cancel");
			Gui.press(w, "Close");
		}
	}

	@Test
	public void outputDivaAndParametrizeFromItsDataSetTheParameters() throws Exception {
		PromotTreeNode model = decay();
		File data = output("Output DIVA", "DIVA Output of", "Generate", model.getName() + ".dat");
		// The .f file is written next to the .dat, named with '_' for '-'.
		String f = Files.readString(new File(data.getParentFile(), model.getName().replace('-', '_') + ".f").toPath());
		assertTrue(f, f.contains("Km = 0.5D0") && f.contains("R2 = C ** 2.5D-1") && f.contains("DXDT(2) = 2.0D0 * R1") && f.contains("R3 = (1.0D0 / 4.0D0) * C"));
		// Changes Km from 0.5 to 0.25 in the data file before the parametrize step reads it.
		Files.writeString(data.toPath(), Files.readString(data.toPath()).replace("# Km = 0.5", "# Km = 0.25"));
		// The fill thread starts before the menu click, since the Parametrize dialog blocks the
		// click.
		fill("Parametrize " + model.getName(), "OK", data.getPath());
		Gui.menu("Class", "Parametrize from DIVA").doClick();
		assertTrue(model.getMdlCommand().contains("((Km) :class \"variable\" :value \"0.25\""));
		Gui.menu("Edit", "Undo").doClick();
		// Undo must remove the 0.25 that the parametrize step set.
		assertFalse(model.getMdlCommand().contains("0.25"));
	}

	@Test
	public void outputMatlabWritesTheFunctionFile() throws Exception {
		String name = decay().getName();
		String m = Files.readString(output("Output MATLAB", "to Matlab", "Generate Model", name.replace('-', '_') + ".m").toPath());
		assertTrue(m, m.contains("A = x(1);") && m.contains("R1 = cell * R1_k * E * (A / (Km + A));") && m.contains("dxdt(1) = - R1;"));
	}

	/** Outputs the selected logical model as a network directory and imports that; the imported class's MDL. */
	static String logicalRoundTrip() throws Exception {
		// The reactions file is the proof of the write; its parent is the network directory to
		// import.
		File dir = output("Output Logical Model", "to CellNetAnalyzer", "Generate Model", "reactions").getParentFile();
		choose(new ServerFile(dir.getPath(), false));
		Gui.menu("File", "Import", "Import Logical Model").doClick();
		// The imported class is named after the output directory.
		return Gui.select(Promot.getPromotTreeNode(dir.getName())).getMdlCommand();
	}

	@Test
	public void outputLogicalModelWritesANetworkThatImportsBack() throws Exception {
		toyModel();
		String mdl = logicalRoundTrip();
		for (String slot : new String[] {"(module a compound", "(module s source", "(module and1 and-2", "(module act1 activ", "(module not1 activ",
				"(module not_b not"})
			assertTrue(mdl, mdl.contains(slot));
		// the imported model written again: the negation before the one-input gate stays one
		File again = output("Output Logical Model", "to CellNetAnalyzer", "Generate Model", "reactions");
		// The network written again must still hold not1 with its single negated input !b.
		assertTrue(Files.readString(again.toPath()).contains("not1 1 !b = 1 e"));
	}

	@Test
	public void exportHtmlWritesAPagePerModuleWithTheDiagram() throws Exception {
		toyModel();
		File out = dir("html");
		Gui.menu("File", "Output", "Export HTML").doClick();
		// The dialog closes itself once generation ends, and the test waits for that before
		// checking the files.
		Window w = fillNow(Gui.window("to HTML"), "Generate HTML", out.getPath());
		assertTrue(Gui.waitFor(() -> !w.isShowing()));
		PromotUI.activateEditor();
		assertTrue(new File(out, "index.html").exists());
		String page = Files.readString(new File(out, "toy-model.xhtml").toPath());
		assertTrue(page, page.contains("and1"));
		assertTrue(page, page.contains(".png"));
	}

	@Test
	public void runScriptRunsTheScriptInTheDirectoryAndLogsItsOutput() throws Exception {
		File d = dir("script");
		File script = new File(d, "gen.pl");
		// The script writes its first argument into out.mdl in its working directory and echoes it
		// to standard output.
		Files.writeString(script.toPath(), "#!/bin/sh\necho \"(generated $1)\" > out.mdl\necho ran with $1\n");
		// The script must be executable to run; setting POSIX permissions needs a POSIX file
		// system.
		Files.setPosixFilePermissions(script.toPath(), PosixFilePermissions.fromString("rwxr-xr-x"));
		Gui.menu("File", "Run Script").doClick();
		Window w = Gui.window("Run Script");
		List<JTextField> fields = new ArrayList<>();
		Gui.find(w, JTextField.class, f -> !fields.add(f));
		SwingUtilities.invokeAndWait(() -> {
			// Fills the working directory, the script, an empty third field and the argument
			// "hello", sending each an action event as Enter would.
			String[] texts = {d.getPath(), script.getPath(), "", "hello"};
			for (int i = 0; i < texts.length; i++) {
				fields.get(i).setText(texts[i]);
				fields.get(i).postActionEvent();
			}
		});
		Gui.press(w, "Generate Model");
		JTextArea log = Gui.find(w, JTextArea.class, x -> true);
		// The test polls for the exit line before it checks the echoed output and the written
		// file.
		assertTrue(Gui.waitFor(() -> log.getText().contains("exit value: 0")));
		assertTrue(log.getText(), log.getText().contains("ran with hello"));
		assertEquals("(generated hello)\n", Files.readString(new File(d, "out.mdl").toPath()));
		Gui.press(w, "Close");
	}

	/** An executable shell script of the body in the directory. */
	static File script(File dir, String body) throws Exception {
		File script = new File(dir, "gen.pl");
		Files.writeString(script.toPath(), "#!/bin/sh\n" + body);
		Files.setPosixFilePermissions(script.toPath(), PosixFilePermissions.fromString("rwxr-xr-x"));
		return script;
	}

	/** Runs the script in the directory from File > Run Script, the fields confirmed with Enter as typed; the dialog. */
	static Window runScript(File dir, File script) throws Exception {
		Gui.menu("File", "Run Script").doClick();
		Window w = Gui.window("Run Script");
		List<JTextField> fields = new ArrayList<>();
		Gui.find(w, JTextField.class, f -> !fields.add(f));
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText(dir.getPath());
			fields.get(1).setText(script.getPath());
			fields.get(1).postActionEvent();
		});
		Gui.press(w, "Generate Model");
		return w;
	}

	@Test
	public void runScriptKeepsTheDialogLiveAndLogsWhileTheScriptRuns() throws Exception {
		File d = dir("slow");
		Window w = runScript(d, script(d, "echo started\nsleep 5\n"));
		JTextArea log = Gui.find(w, JTextArea.class, x -> true);
		assertTrue(Gui.waitFor(() -> log.getText().contains("OUTPUT>started")));
		// A latch counted down by a task on the event thread shows that thread is free while the
		// script sleeps 5 s.
		CountDownLatch edt = new CountDownLatch(1);
		SwingUtilities.invokeLater(edt::countDown);
		assertTrue("the event thread is free while the script runs", edt.await(2, TimeUnit.SECONDS));
		assertTrue(Gui.waitFor(() -> log.getText().contains("exit value: 0")));
		Gui.press(w, "Close");
	}

	@Test
	public void runScriptRunsAScriptInADirectoryWithASpace() throws Exception {
		// The space is in the directory name, so both the working directory and the script path
		// contain it.
		File d = dir("with space");
		Window w = runScript(d, script(d, "echo ran > out.txt\n"));
		JTextArea log = Gui.find(w, JTextArea.class, x -> true);
		assertTrue(Gui.waitFor(() -> log.getText().contains("exit value")));
		// Both a zero exit value and the file written in that directory are needed, not just some
		// exit line.
		assertTrue(log.getText(), log.getText().contains("exit value: 0") && new File(d, "out.txt").exists());
		Gui.press(w, "Close");
	}
}
