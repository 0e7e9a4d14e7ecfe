/*
 * Named label that holds a mutable list of Word children. The list reference is final, but its
 * contents can change.
 */
package com.garrivio.android.airasia.Object;

import java.util.ArrayList;
import java.util.List;

public class Group_Translation {

	public String string;

	public final List<Word> children = new ArrayList<Word>();

	public Group_Translation(String string) {
		this.string = string;
	}
}
