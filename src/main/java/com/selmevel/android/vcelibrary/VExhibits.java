/*
 * Reads a question's exhibits as a list and checks that their size-prefixed record is used up
 * exactly.
 */
package com.selmevel.android.vcelibrary;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The exhibits of a question or setlet: nothing when count is 0, else one record of count
 * &times; (string name, image), so that the skip paths can pass it with skip(readSize()).
 */
public final class VExhibits extends ArrayList<VExhibit> implements Serializable
{
	private static final long serialVersionUID = 1L;

	VExhibits(Vce d, ScrambledReader v, int count)
	{
		super(Math.max(count, 0));

		if (count <= 0)
			return;

		// readSize runs before position is read, so end counts from just after the size field:
		// size 120 ending at 500 gives 620.
		long end = v.readSize() + v.position;

		for (int i = 0; i < count; i++)
			add(new VExhibit(v));

		if (v.position != end)
			throw new IllegalStateException("Bad exhibits record");
	}
}
