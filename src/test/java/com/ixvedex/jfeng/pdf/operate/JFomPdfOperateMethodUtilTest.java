/*
 * Exercises JFomPdfOperateMethodUtil through main, which takes input PDF, output PDF and image
 * paths, and directly through getPosition. Files live in a TemporaryFolder. The stamp test reads
 * back raw page content to find the image's placement matrix, checking its coordinates and that it
 * precedes the page text.
 */
package com.ixvedex.jfeng.pdf.operate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JFomPdfOperateMethodUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainStampsEveryPageUnderItsContent() throws Exception {
		File in = folder.newFile("in.pdf");
		File out = new File(folder.getRoot(), "out.pdf");
		File png = folder.newFile("stamp.png");
		Document doc = new Document(PageSize.A4);
		PdfWriter.getInstance(doc, new FileOutputStream(in));
		doc.open();
		// Landscape A4 lands on the same point as portrait A4, and Letter matches no size, so it
		// gives the zero point.
		for (Rectangle page : new Rectangle[] { PageSize.A4, PageSize.A3,
				new Rectangle(842, 595), PageSize.LETTER }) {
			doc.setPageSize(page);
			doc.newPage();
			doc.add(new Paragraph("text"));
		}
		doc.close();
		// A blank 40 x 20 image; its size is what the expected matrices subtract from each stamp
		// point.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);

		JFomPdfOperateMethodUtil.main(new String[] { in.getPath(), out.getPath(), png.getPath() });

		PdfReader reader = new PdfReader(out.getPath());
		assertEquals(4, reader.getNumberOfPages());
		// 200, 287 mm and 287, 410 mm in points, less the 40 x 20 image; Letter matches nothing.
		String[] expected = { "40 0 0 20 526.92 793.53 cm", "40 0 0 20 773.53 1142.19 cm",
				"40 0 0 20 526.92 793.53 cm", "40 0 0 20 -40 -20 cm" };
		for (int i = 1; i <= 4; i++) {
			String content = new String(reader.getPageContent(i), "ISO-8859-1");
			int image = content.indexOf(expected[i - 1]);
			assertTrue(content, image >= 0);
			// Earlier in the content stream means painted first, so the text lies over the image.
			assertTrue(content, image < content.indexOf("(text)Tj"));
		}
		reader.close();
	}

	@Test
	public void mainWithMissingImageReleasesTheOutputFile() throws Exception {
		File in = folder.newFile("in.pdf");
		File out = new File(folder.getRoot(), "out.pdf");
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(in));
		doc.open();
		doc.add(new Paragraph("text"));
		doc.close();

		JFomPdfOperateMethodUtil.main(new String[] { in.getPath(), out.getPath(),
				new File(folder.getRoot(), "missing.png").getPath() });

		// Linux lists the process's open files here; none may still be the output PDF.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(out.getCanonicalPath().equals(fd.getCanonicalPath()));
		}
	}

	@Test
	public void getPositionMatchesWithinTenMillimetres() {
		JFomPdfOperateMethodUtil util = new JFomPdfOperateMethodUtil();
		// Millimetres to points, so the bean holds point values and 200 and 287 mm come back as
		// points.
		float size = 2.8346f;
		JFomPdfBean bean = new JFomPdfBean();
		bean.setH(297 * size);
		// 219 mm is 9 from A4's 210, inside the ten-millimetre window, so the A4 stamp point is
		// returned.
		bean.setW((210 + 9) * size);
		assertArrayEquals(new Float[] { 200 * size, 287 * size }, util.getPosition(bean));
		// 199 mm is 11 off, so nothing matches and the result is the zero pair.
		bean.setW((210 - 11) * size);
		assertArrayEquals(new Float[] { 0f, 0f }, util.getPosition(bean));
	}

	@Test
	public void mainWithTwoArgumentsWritesNothing() {
		File out = new File(folder.getRoot(), "out.pdf");
		// With only two arguments main returns without creating the output.
		JFomPdfOperateMethodUtil.main(new String[] { "in.pdf", out.getPath() });
		assertFalse(out.exists());
	}

}
