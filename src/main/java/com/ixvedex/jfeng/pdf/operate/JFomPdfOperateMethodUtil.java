/*
 * Stamps an image onto every page of a PDF, placed according to page size. The constructor loads
 * size entries from a classpath properties resource into beanList. For each page, addPdfMark
 * measures the page through getSize, and getPosition matches its size in millimetres against those
 * entries to choose where the image's top-right corner goes.
 */
package com.ixvedex.jfeng.pdf.operate;

import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class JFomPdfOperateMethodUtil {

	/**
	 * Filled by the constructor in key order; getPosition returns the first entry that matches.
	 */
	public List<JFomPdfBean> beanList = new ArrayList<JFomPdfBean>();

	public static void main(String[] args) {
		// Arguments are the input PDF, the output PDF and the image path; any other count prints a
		// fixed message.
		if (args != null && args.length == 3) {
			JFomPdfOperateMethodUtil util = new JFomPdfOperateMethodUtil();
			try {
				util.addPdfMark(
						args[0],
						args[1],
						args[2]);
				System.out.println(System.getenv("TEMP"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("\u4f20\u5165\u7684\u53c2\u6570\u6709\u8bef");
		}
	}

	public JFomPdfOperateMethodUtil() {

		try {
			// A missing resource yields a null stream, and load then throws an unchecked exception
			// that is not caught here.
			getBeanMsgList();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void getBeanMsgList() throws IOException {
		Properties properties = new Properties();
		InputStream is = this.getClass().getClassLoader()
				.getResourceAsStream("com/ixvedex/jfeng/pdf/operate/PDFInfo.properties");
		properties.load(is);
		int i = 0;
		// Reads A0, A1 and so on, stopping at the first absent index.
		while (true) {
			String str = properties.getProperty("A" + i);
			if (str == null) {
				break;
			}
			String[] values = str.split(",");
			// Values are page H, page W, then two position coordinates; a line without exactly
			// four parts is skipped.
			if (values != null && values.length == 4) {
				JFomPdfBean bean = new JFomPdfBean();
				Float fhValue = 0f;
				Float fwValue = 0f;
				Float fhiValue = 0f;
				Float fwiValue = 0f;
				// On a parse failure, values parsed before it are kept, the rest stay zero, and
				// the entry is still added.
				try {
					fhValue = Float.parseFloat(values[0]);
					fwValue = Float.parseFloat(values[1]);
					fhiValue = Float.parseFloat(values[2]);
					fwiValue = Float.parseFloat(values[3]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				bean.setH(fhValue);
				bean.setW(fwValue);
				bean.setHi(fhiValue);
				bean.setWi(fwiValue);
				beanList.add(bean);
			}
			i++;
		}
		is.close();
	}

	public static float getPercent(float h, float w) {
		float p2 = 10f;
		// Ignores both arguments; always prints and returns 10.
		System.out.println(p2);
		return p2;
	}

	/**
	 * @param InPdfFile
	 *            已有pdf
	 * @param outPdfFile
	 *            添加完印花输出流
	 * @param markImagePath
	 */
	public void addPdfMark(String InPdfFile, String outPdfFile,
			String markImagePath) throws Exception {
		// The reader and output file are released on failure too; the stamper, whose close writes the
		// PDF, closes only on success.
		try (PdfReader reader = new PdfReader(InPdfFile, "PDF".getBytes());
				FileOutputStream out = new FileOutputStream(outPdfFile)) {
			PdfStamper stamp = new PdfStamper(reader, out);

			// 使用iText的图片类
			Image img = Image.getInstance(markImagePath);
			float imgW = img.getScaledWidth();
			float imgH = img.getScaledHeight();

			int pageCount = reader.getNumberOfPages();
			// 循环每页

			for (int i = 1; i <= pageCount; i++) {
				// 按页面尺寸取印花位置
				Rectangle rectangle = reader.getPageSize(i);
				Float[] fposition = getSize(rectangle);
				// The configured point becomes the image's top-right corner; with no matching
				// entry the image sits at (-imgW, -imgH).
				img.setAbsolutePosition(fposition[0] - imgW, fposition[1] - imgH);

				PdfContentByte under = stamp.getUnderContent(i);
				// 开始写入图片
				under.addImage(img);
			}

			stamp.close();// 关闭PdfStamper
			reader.close();
		}

		File tempfile = new File(InPdfFile);
		tempfile.exists();

	}

	public void addPdfMark(String InPdfFile, String outPdfFile)
			throws Exception {
		InputStream is = null;
		System.getenv("TEMP");
		is = this.getClass().getClassLoader()
				.getResourceAsStream("com/ixvedex/jfeng/pdf/operate/PDFInfo.properties");
		is.close();
	}

	public Float[] getSize(Rectangle rectangle) {
		float toleft = rectangle.getLeft();
		float tobottom = rectangle.getBottom();
		float toright = rectangle.getRight();
		float totop = rectangle.getTop();
		JFomPdfBean bean = new JFomPdfBean();
		// H receives the horizontal extent and W the vertical one, both in points.
		bean.setH(toright - toleft);
		bean.setW(totop - tobottom);
		return getPosition(bean);
	}

	// 页面尺寸换算为毫米后与配置项比较（两种方向），匹配则返回配置的位置
	public Float[] getPosition(JFomPdfBean bean) {
		// 2.8346 is points per millimetre (72 / 25.4); for an A4 page of 595 by 842 points, h is
		// about 209.9 and w about 297.0.
		Float size = 2.8346f;
		Float h = bean.getH() / size;
		Float w = bean.getW() / size;
		System.out.println(h + " | " + w);
		Float[] sizef = { 0f, 0f };
		if (beanList != null) {
			for (int i = 0; i < beanList.size(); i++) {
				JFomPdfBean beant = beanList.get(i);
				// Tolerance is 10 mm either way, tried as stored and then with sides swapped; an
				// entry of 210,297 matches A4 in both portrait and landscape.
				if (beant.getH() - 10f < h && h < beant.getH() + 10f
						&& beant.getW() - 10f < w && w < beant.getW() + 10f) {
					sizef[0] = beant.getHi() * size;
					sizef[1] = beant.getWi() * size;
					return sizef;
				} else if (beant.getH() - 10f < w && w < beant.getH() + 10f
						&& beant.getW() - 10f < h && h < beant.getW() + 10f) {
					sizef[0] = beant.getHi() * size;
					sizef[1] = beant.getWi() * size;
					return sizef;
				}
			}
			return sizef;
		} else {
			return sizef;
		}
	}

}
