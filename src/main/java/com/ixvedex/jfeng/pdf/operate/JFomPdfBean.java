/*
 * Plain mutable holder of four floats, a page's H and W and a stamp point's Hi and Wi, which
 * getPosition in JFomPdfOperateMethodUtil takes as its input.
 */
package com.ixvedex.jfeng.pdf.operate;

/**
 * One page size (H x W) and the stamp point (Hi, Wi), in millimetres, from PDFInfo.properties.
 */
public class JFomPdfBean {

	private float h;
	private float w;
	private float hi;
	private float wi;

	public float getH() {
		return h;
	}

	public void setH(float h) {
		this.h = h;
	}

	public float getW() {
		return w;
	}

	public void setW(float w) {
		this.w = w;
	}

	public float getHi() {
		return hi;
	}

	public void setHi(float hi) {
		this.hi = hi;
	}

	public float getWi() {
		return wi;
	}

	public void setWi(float wi) {
		this.wi = wi;
	}

}
