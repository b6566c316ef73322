// Stand-in for xUtils' x entry class: small working replacement written for this project
package org.xutils;

/** Entry point of the image loader. */
public final class x {
	private static final ImageManager IMAGE = new ImageManager();

	private x() {
	}

	public static ImageManager image() {
		return IMAGE;
	}
}
