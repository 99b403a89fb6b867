/*
 * Declares an entry point whose main method ignores its arguments and does nothing.
 */
package com.ixvedex.jfeng.pdf.operate;

public class JFomPdfOperateMain {

	public static void main(String[] args) {
	}

}
