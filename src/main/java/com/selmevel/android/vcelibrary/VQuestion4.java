/*
 * Models a question where answer choices are placed into a tree of nodes. Nodes and their correct
 * choices are two parallel lists read in the same order, so index i in mNodes and in
 * mCorrectChoices names the same item. Each node's mRank is an index into mAnswerChoices. Nodes
 * and choices keep a back reference to their question, and Node.getText uses it to turn a rank
 * into a choice name. Saved state adds the question's collapsed flag and, per node, its rank and
 * collapsed flag; focus is never saved.
 */
package com.selmevel.android.vcelibrary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question type 4: a tree of nodes (the items) and a list of answer choices. Each node that
 * accepts choices holds one choice, its rank (-1 = none); scored when every such node holds its
 * correct choice. Record: header, record (AnswerChoices, int m, m &times; Node, m &times; int
 * correct choice or -1), the exhibits, parseDescriptions.
 */
public final class VQuestion4 extends VQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	AnswerChoices mAnswerChoices;
	private final ArrayList<Node> mNodes = new ArrayList<Node>();
	/**
	 * Parallel to mNodes; one int per node, read after all the nodes.
	 */
	private final ArrayList<Integer> mCorrectChoices = new ArrayList<Integer>();
	private boolean mCollapsed;

	VQuestion4(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 4;

		DecodingReader r = new DecodingReader(v);
		mAnswerChoices = new AnswerChoices(this, r);
		int m = r.readInt();

		for (int i = 0; i < m; i++)
			mNodes.add(new Node(this, r));

		// The correct choices follow the whole node list rather than each node, so they are read
		// in a second pass.
		for (int i = 0; i < m; i++)
			mCorrectChoices.add(r.readInt());

		r.skipPending();

		mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
		parseDescriptions(d, v, dat, q, vce);
	}

	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		// The order here must mirror writeState: the question's flag first, then the rank and
		// collapsed flag node by node.
		mCollapsed = in.readBoolean();

		for (Node node : mNodes)
		{
			node.mRank = in.readInt();
			node.mUserCollapsed = in.readBoolean();
		}
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		out.writeBoolean(mCollapsed);

		for (Node node : mNodes)
		{
			out.writeInt(node.mRank);
			out.writeBoolean(node.mUserCollapsed);
		}
	}

	@Override
	public boolean isAnswered()
	{
		for (Node node : mNodes)
			if (node.mRank >= 0)
				return true;

		return false;
	}

	@Override
	public boolean isScored()
	{
		// Nodes that do not accept choices are skipped, so their correct entries never matter.
		// Example: with nodes [heading, slot] and correct [-1, 2], ranks [-1, 2] score, while a
		// slot rank of 0 fails.
		for (int i = 0; i < mNodes.size(); i++)
			if (mNodes.get(i).mAllowAcceptChoices && mNodes.get(i).mRank != mCorrectChoices.get(i))
				return false;

		return true;
	}

	public int getItemCount()
	{
		return mNodes.size();
	}

	public Node getItem(int i)
	{
		return mNodes.get(i);
	}

	/**
	 * The correct choice of item i, or -1.
	 */
	public int getCorrectChoice(int i)
	{
		return mCorrectChoices.get(i);
	}

	/**
	 * Counts the answer choices, not the tree nodes; getItemCount counts the nodes.
	 */
	public int getNodeCount()
	{
		return mAnswerChoices.size();
	}

	public AnswerChoice getNode(int i)
	{
		return (AnswerChoice) mAnswerChoices.get(i);
	}

	public boolean hasAnswer(int i)
	{
		return mNodes.get(i).mRank >= 0;
	}

	/**
	 * Puts choice (or nothing, with -1) into item i, when the item accepts choices.
	 */
	public void setAnswer(int i, int choice)
	{
		// A node that does not accept choices keeps its rank. The choice should be negative or an
		// index into the answer choices, because Node.getText looks up any non-negative rank
		// there.
		if (mNodes.get(i).mAllowAcceptChoices)
			mNodes.get(i).mRank = choice;
	}

	/**
	 * Focuses item i alone.
	 */
	public void clearItem(int i)
	{
		// Every other item loses focus; an index outside the list, such as -1, leaves no item
		// focused.
		for (int n = 0; n < mNodes.size(); n++)
			mNodes.get(n).mUserFocused = n == i;
	}

	public void setHeading(int i)
	{
		clearItem(i);
	}

	/**
	 * Focuses choice i alone.
	 */
	public void selectNode(int i)
	{
		// Applies the same single-focus rule as clearItem, but to the answer choices.
		for (int n = 0; n < mAnswerChoices.size(); n++)
			((AnswerChoice) mAnswerChoices.get(n)).mUserFocused = n == i;
	}

	public void clearAnswers()
	{
		for (Node node : mNodes)
			node.mRank = -1;
	}

	public boolean isCollapsed()
	{
		return mCollapsed;
	}

	public void toggleCollapsed()
	{
		mCollapsed = !mCollapsed;
	}

	/**
	 * A raw list, so callers cast each element to AnswerChoice.
	 */
	public static final class AnswerChoices extends ArrayList implements Serializable
	{
		private static final long serialVersionUID = -7335460673678935044L;

		final VQuestion4 owner;

		AnswerChoices(VQuestion4 _owner, DecodingReader r)
		{
			super(0);
			owner = _owner;

			int n = r.readInt();
			// Capacity is capped by the bytes left, so a huge count does not preallocate. A negative
			// count gives an empty list.
			ensureCapacity((int) Math.min(n, r.getRemaining()));

			for (int i = 0; i < n; i++)
				add(new AnswerChoice(_owner, r));
		}
	}

	/**
	 * One named choice of a VQuestion4. Only the name comes from the stream, and mUserFocused starts
	 * false.
	 */
	public static final class AnswerChoice implements Serializable
	{
		private static final long serialVersionUID = -8377381748723538580L;

		final VQuestion4 owner;
		String mName;
		boolean mUserFocused;

		AnswerChoice(VQuestion4 _owner, DecodingReader r)
		{
			owner = _owner;
			mName = r.readPrefixedString();
		}

		public final String getName()
		{
			return mName;
		}

		public final boolean isUserFocused()
		{
			return mUserFocused;
		}

		public final String getText()
		{
			return mName;
		}

		public final boolean isChecked()
		{
			return mUserFocused;
		}
	}

	public static final class Node implements Serializable
	{
		private static final long serialVersionUID = -1202660736383484183L;

		final VQuestion4 owner;
		String mName;
		int mParentId, mShape;
		boolean mUserCollapsed;
		boolean mUserFocused;
		boolean mAllowAcceptChoices;
		/**
		 * Starts at -1, so a freshly read node holds no choice and isAnswered is false until
		 * setAnswer or readState sets a rank.
		 */
		int mRank = -1;

		Node(VQuestion4 _owner)
		{
			owner = _owner;
		}

		/**
		 * Builds a node from an answer choice: it takes that choice's name, uses shape 4 and does not
		 * accept choices. An out-of-range id throws from ArrayList.get.
		 */
		private Node(VQuestion4 _owner, int _answerChoiceId, int _parentId)
		{
			owner = _owner;

			mName = ((AnswerChoice) _owner.mAnswerChoices.get(_answerChoiceId)).mName;
			mParentId = _parentId;
			mShape = 4;
			mAllowAcceptChoices = false;
		}

		/**
		 * Stream order is name, shape, accept flag, then parent id. Reordering these reads misaligns
		 * every later field.
		 */
		private Node(VQuestion4 _owner, DecodingReader r)
		{
			owner = _owner;
			mName = r.readPrefixedString();
			mShape = r.readInt();
			mAllowAcceptChoices = r.readBoolean();
			mParentId = r.readInt();
		}

		public final String getName()
		{
			return mName;
		}

		public void setUserCollapsed(boolean _userCollapsed)
		{
			mUserCollapsed = _userCollapsed;
		}

		public final int getShape()
		{
			return mShape;
		}

		public final boolean isAllowAcceptChoices()
		{
			return mAllowAcceptChoices;
		}

		public final int getParentId()
		{
			return mParentId;
		}

		public boolean isUserCollapsed()
		{
			return mUserCollapsed;
		}

		public boolean isUserFocused()
		{
			return mUserFocused;
		}
	

		/**
		 * The name of the choice it holds, or its own.
		 */
		public final String getText()
		{
			// A rank outside the answer choices throws from ArrayList.get here.
			return mRank >= 0 ? ((AnswerChoice) owner.mAnswerChoices.get(mRank)).mName : mName;
		}

		public final int getType()
		{
			return mShape;
		}

		/**
		 * The choice it holds, -1 for none.
		 */
		public final int getRank()
		{
			return mRank;
		}

		public final boolean isHighlighted()
		{
			return mUserFocused;
		}

		/**
		 * Reports whether the node accepts choices, not any mark set by the user.
		 */
		public final boolean isMarked()
		{
			return mAllowAcceptChoices;
		}

		/**
		 * Expanded: its children are shown.
		 */
		public final boolean isChecked()
		{
			// The inverse of mUserCollapsed; a new node starts with mUserCollapsed false, so it
			// reads as expanded.
			return !mUserCollapsed;
		}

		public final void setChecked(boolean checked)
		{
			mUserCollapsed = !checked;
		}
	}
}
