package com.garrivio.android.airasia.Object;

import java.util.ArrayList;
import java.util.List;

/**
 * Named label that holds a mutable list of RestuarantAndFood children. The list reference is
 * final, but its contents can change.
 */
public class Group {

	public String string;
	public final List<RestuarantAndFood> children = new ArrayList<RestuarantAndFood>();

	public Group(String string) {
		this.string = string;
	}

}
