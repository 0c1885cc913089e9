/*
 * Checks the helpers of the HTML documentation export directly, without the editor. FormelParser
 * turns formula strings into TeX, which is read back from temp/<name>.tex. HtmlNavigation builds
 * the navigation page, and RelativePath computes a link from one exported file to another.
 */
package org.velnevio.dcts.promot.vizedit.docu;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Rules of the HTML documentation export: formulas in TeX and links between its pages. */
public class DocuTest {

	static String tex(String formula) throws Exception {
		// A fresh root for each call, with the temp subdirectory the parser writes into; the .tex
		// file is read only after waitForTexImages.
		File root = Files.createTempDirectory("docu").toFile();
		new File(root, "temp").mkdir();
		FormelParser parser = new FormelParser(root.getPath());
		parser.generatePng(formula, "f");
		parser.waitForTexImages();
		return new String(Files.readAllBytes(new File(root, "temp/f.tex").toPath()), "UTF-8");
	}

	@Test
	public void formulasBecomeTexAndLongerOperatorNamesWin() throws Exception {
		assertEquals("k \\cdot \\frac{\\sqrt{\\left(a\\right)}}{b^{2}}", tex("k*:sqrt(a)/b^2"));
		// ":sinh" must not be read as ":sin" followed by h.
		assertEquals("\\sin \\left(x\\right)+\\sinh \\left(y\\right)", tex(":sin(x)+:sinh(y)"));
		assertTrue(tex(":arccosh(x)").endsWith("\\left(x\\right)"));
		assertEquals("\\displaystyle{\\sum_{i=1}^{n}}\\left(x\\_i\\right)", tex(":sum<i,1,n>(x_i)"));
	}

	@Test
	public void functionsInADenominatorAndTanhAreConverted() throws Exception {
		assertEquals("\\frac{a}{\\sin \\left(x\\right)}", tex("a/:sin(x)"));
		assertEquals("\\tanh \\left(x\\right)", tex(":tanh(x)"));
	}

	@Test
	public void aFullNavigationPageAddsNoEmptyPage() throws Exception {
		// With 40 links, the built page must name neither a second page (nav_2) nor a page
		// switcher.
		HtmlNavigation navi = new HtmlNavigation("");
		for (int i = 0; i < 40; i++)
			navi.addLink("m" + i, new java.net.URI("m" + i + ".xhtml"));
		String html = navi.build();
		assertFalse(html, html.contains("nav_2"));
		assertFalse(html, html.contains("pageswitcher"));
	}

	@Test
	public void imagesAreLinkedRelativeToThePage() {
		File root = new File("/export");
		// From m/sub, the link climbs two levels before going into images.
		assertEquals("../../images/p.png", new RelativePath().getRelativePath(new File(root, "m/sub"), new File(root, "images/p.png")));
		assertEquals("p.png", new RelativePath().getRelativePath(root, new File(root, "p.png")));
	}
}
