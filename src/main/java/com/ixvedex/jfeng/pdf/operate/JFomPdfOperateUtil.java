/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvedex.jfeng.pdf.operate;

public class JFomPdfOperateUtil {

}
