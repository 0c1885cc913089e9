/*
 * Tests the network-directory code on the files in the cna/sig resource directory. Parser fills
 * idReactionMap, idMetaboliteMap and the flux map lists from a directory path that ends in a
 * separator. FilterMapNumber.main writes a filtered copy into an output directory.
 * CNAImporter.generateId turns names into slot ids that do not clash with setOfAllIds. Tests that
 * change files first copy them into new temporary directories under the user's home, so the
 * resource directory is only read.
 */
package org.velnevio.dcts.promot.cna;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** J29, J04: reading network directories (Parser), filtering them by map (FilterMapNumber) and naming the imported slots. */
public class CnaFilesTest {

	/**
	 * An absolute path with a trailing separator, the form parse and parsePara expect as a
	 * directory prefix.
	 */
	static final String SIG = new File("src/test/resources/org/velnevio/dcts/promot/cna/sig").getAbsolutePath() + File.separator;

	/** A new empty directory in the test home. */
	static File dir(String name) throws Exception {
		// createTempDirectory adds a random part to the name, so every call gets a new directory.
		return Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), name).toFile();
	}

	@Test
	public void parseReadsReactionsMetabolitesAndNotes() throws Exception {
		Parser p = new Parser();
		p.parse(SIG);
		assertEquals(4, p.idReactionMap.size());
		// Rin has no inputs and Rout has no output.
		Reaction source = p.idReactionMap.get("Rin"), r2 = p.idReactionMap.get("R2"), drain = p.idReactionMap.get("Rout");
		assertTrue(source.inputIdentifier.isEmpty());
		assertEquals("A", source.outputIdentifier);
		assertNull(drain.outputIdentifier);
		// Inputs keep their "!" prefix, and getNegatedInputs returns the negated names without it.
		assertEquals(List.of("!B", "C"), r2.inputIdentifier);
		assertEquals(List.of("B"), r2.getNegatedInputs());
		assertTrue(drain.getNegatedInputs().isEmpty());
		assertEquals(1.0, r2.getDefaultValue(), 0);
		assertTrue(r2.incompleteTruthTable && r2.isExcludeInAnalysis());
		assertEquals(2, r2.getTimeScale());
		// A reaction with no default value reports NaN, not 0.
		assertTrue(Double.isNaN(source.getDefaultValue()));
		assertEquals(2, p.idReactionMap.get("R1").mapNumber);
		// The notes keep the double space as read.
		assertEquals("fast  step", p.idReactionMap.get("R1").notes);
		Metabolite a = p.idMetaboliteMap.get("A");
		assertEquals("Alpha", a.getFullName());
		assertEquals(40, a.getX());
		assertEquals("first;:;second line", a.notes);
		assertEquals(0.5, p.idMetaboliteMap.get("C").getDefaultValue(), 0);
	}

	@Test
	public void parseSkipsAnEmptyLineOfTheMetabolitesFile() throws Exception {
		File d = dir("empty-line");
		for (String f : new String[] {"reactions", "metabolites", "metabolites_notes", "reactions_notes"})
			Files.copy(new File(SIG, f).toPath(), new File(d, f).toPath());
		// Appends one empty line to the copied metabolites file; the parse must still give four
		// metabolites and keep A's notes.
		Files.writeString(new File(d, "metabolites").toPath(), "\n", java.nio.file.StandardOpenOption.APPEND);
		Parser p = new Parser();
		p.parse(d.getPath() + File.separator);
		assertEquals(4, p.idMetaboliteMap.size());
		assertEquals("first;:;second line", p.idMetaboliteMap.get("A").notes);
	}

	@Test(expected = FileNotFoundException.class)
	public void parseOfADirectoryWithoutNetworkFilesFails() throws Exception {
		// A new directory has no reactions or metabolites file, so parse throws
		// FileNotFoundException.
		new Parser().parse(dir("no-network-files").getPath() + File.separator);
	}

	@Test
	public void parseParaReadsTheFluxMaps() throws Exception {
		Parser p = new Parser();
		p.parsePara(SIG);
		assertEquals(List.of("sig", "sig2"), p.para_names);
		assertEquals(List.of("sig.pcx", "sig2.pcx"), p.para_images);
	}

	@Test
	public void filterMapNumberKeepsTheLinesOfTheMapAndWritesTheFluxMap() throws Exception {
		File out = dir("filtered");
		// R1 carries map number 2, so keeping map 1 drops its line, and three of the four
		// reactions remain.
		FilterMapNumber.main(new String[] {"-complete", "1", SIG, "sig", "sig.png", out.getPath()});
		List<String> reactions = Files.readAllLines(new File(out, "reactions").toPath());
		assertEquals(3, reactions.size());
		assertFalse(reactions.stream().anyMatch(l -> l.startsWith("R1 ")));
		// The lines are sorted before comparing, so the order in which the notes file is written
		// does not matter.
		assertEquals(List.of("A\tfirst;:;second line", "C", "D"), Files.readAllLines(new File(out, "metabolites_notes").toPath()).stream().sorted().toList());
		List<String> para = Files.readAllLines(new File(out, "app_para.m").toPath());
		// From index 14 on, the file holds only the fluxmaps block, naming just the map passed in.
		assertEquals(List.of("fluxmaps={", "'sig','sig.png'", "};"), para.subList(14, para.size()));
	}

	@Test
	public void filterMapNumberMinimalWritesIntoTheOutputDirectory() throws Exception {
		File para = dir("para"), out = dir("minimal");
		Files.copy(new File(SIG, "app_para.m").toPath(), new File(para, "app_para.m").toPath());
		// The -minimal form takes the source directory, a directory holding app_para.m and the
		// output directory.
		FilterMapNumber.main(new String[] {"-minimal", SIG, para.getPath() + File.separator, out.getPath()});
		assertEquals(3, Files.readAllLines(new File(out, "reactions").toPath()).size());
	}

	@Test
	public void generateIdMakesValidUniqueSlotNames() {
		// Worked cases: "A-B" gives "a_b"; "!x" with class "not" gives "not_x"; "1x" with class
		// "and-2" gives "and2_1x", so a name starting with a digit gets the class name, minus its
		// dash, as a prefix. generateId does not record what it returns: the test adds taken ids
		// itself, and "atp2" comes back twice.
		CNAImporter i = new CNAImporter();
		assertEquals("a_b", i.generateId("A-B", "compound"));
		assertEquals("not_x", i.generateId("!x", "not"));
		assertEquals("and2_1x", i.generateId("1x", "and-2"));
		i.setOfAllIds.add("atp");
		assertEquals("atp1", i.generateId("ATP", "compound"));
		i.setOfAllIds.add("atp1");
		assertEquals("atp2", i.generateId("atp", "compound"));
		// A name that already ends in a number is counted up from its base, so "atp1" gives "atp2"
		// and not "atp11".
		assertEquals("atp2", i.generateId("atp1", "compound"));
	}
}
