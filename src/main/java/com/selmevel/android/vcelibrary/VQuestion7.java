/*
 * Models a connection-drawing question. The stream gives the objects, their correct positions, the
 * connector kinds, and the correct connections with their label positions. The user's connections
 * are built separately, and only they are saved. Objects and connectors carry their list index so
 * connections can refer to them by number: mFrom and mTo index objects, and mConnectorNr indexes
 * mConnectors. Scoring compares the two connection lists through CConnection.joins, which looks up
 * the connector's type on the enclosing question. Saved state adds each object's float position
 * and the full list of user connections.
 */
package com.selmevel.android.vcelibrary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question type 7: objects joined by typed connectors. Scored when the user's connections are
 * the correct ones; a connector of type 1 is directed, the others join either way. Record:
 * header, record (string caption, int object width, int object height, CObjects, n &times; (int
 * x, int y) correct object positions, CConnectors, int k, k &times; CConnection, k &times; (int x,
 * int y) label positions), the exhibits, parseDescriptions.
 */
public final class VQuestion7 extends VQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mCaption;
	private final int mObjectWidth, mObjectHeight;
	private final CObjects mObjects;
	private final CConnectors mConnectors;
	private final ArrayList<CConnection> mCorrectConnections = new ArrayList<CConnection>();
	/**
	 * Starts empty on load and is filled by the user or by readState.
	 */
	private final ArrayList<CConnection> mUserConnections = new ArrayList<CConnection>();

	VQuestion7(Vce d, ScrambledReader v, int dat, int q, int vce)
	{
		super(d, v, dat, q, vce);

		mQuestionType = 7;

		DecodingReader r = new DecodingReader(v);
		mCaption = r.readPrefixedString();
		mObjectWidth = r.readInt();
		mObjectHeight = r.readInt();
		mObjects = new CObjects(this, r);

		// These positions follow the whole object list, in object order, and fill each object's mX
		// and mY.
		for (Object o : mObjects)
		{
			((CObject) o).mX = r.readInt();
			((CObject) o).mY = r.readInt();
		}

		mConnectors = new CConnectors(this, r);
		int k = r.readInt();

		for (int i = 0; i < k; i++)
			mCorrectConnections.add(new CConnection(this, r));

		// The label positions likewise follow the whole connection list, one pair per connection,
		// in order.
		for (CConnection c : mCorrectConnections)
		{
			c.mX = r.readInt();
			c.mY = r.readInt();
		}

		r.skipPending();

		mQuestionExhibits = new VExhibits(d, v, nrOfExhibits);
		parseDescriptions(d, v, dat, q, vce);
	}

	@Override
	void readState(ObjectInputStream in) throws IOException
	{
		super.readState(in);

		for (Object o : mObjects)
			((CObject) o).setUserPosition(in.readFloat(), in.readFloat());

		// Cleared first so that a restored state replaces the current connections rather than
		// adding to them.
		mUserConnections.clear();
		int n = in.readInt();

		for (int i = 0; i < n; i++)
		{
			// The arguments are read left to right as connector number, from, to. This is the
			// order writeState writes them, unlike the stream record, which starts with from.
			CConnection c = new CConnection(in.readInt(), in.readInt(), in.readInt());
			c.mX = in.readInt();
			c.mY = in.readInt();
			mUserConnections.add(c);
		}
	}

	@Override
	void writeState(ObjectOutputStream out) throws IOException
	{
		super.writeState(out);

		for (Object o : mObjects)
		{
			out.writeFloat(((CObject) o).mUserX);
			out.writeFloat(((CObject) o).mUserY);
		}

		out.writeInt(mUserConnections.size());

		for (CConnection c : mUserConnections)
		{
			out.writeInt(c.mConnectorNr);
			out.writeInt(c.mFrom);
			out.writeInt(c.mTo);
			out.writeInt(c.mX);
			out.writeInt(c.mY);
		}
	}

	@Override
	public boolean isAnswered()
	{
		return !mUserConnections.isEmpty();
	}

	@Override
	public boolean isScored()
	{
		// Example: one correct connection A to B on undirected connector 0 is met by a single user
		// connection B to A, while two user connections fail on size alone.
		if (mUserConnections.size() != mCorrectConnections.size())
			return false;

		for (CConnection correct : mCorrectConnections)
		{
			boolean found = false;

			// found stays true once any user connection joins this correct one.
			for (CConnection user : mUserConnections)
				found |= user.joins(correct);

			if (!found)
				return false;
		}

		return true;
	}

	public String getCaption()
	{
		return mCaption;
	}

	public int getObjectWidth()
	{
		return mObjectWidth;
	}

	public int getObjectHeight()
	{
		return mObjectHeight;
	}

	public CObjects getObjects()
	{
		return mObjects;
	}

	public CConnectors getConnectors()
	{
		return mConnectors;
	}

	public ArrayList<CConnection> getCorrectConnections()
	{
		return mCorrectConnections;
	}

	public ArrayList<CConnection> getUserConnections()
	{
		return mUserConnections;
	}

	/**
	 * A raw list of CObject, so callers cast each element.
	 */
	public static final class CObjects extends ArrayList implements Serializable
	{
		private static final long serialVersionUID = 1350683769378640141L;

		final VQuestion7 owner;

		CObjects(VQuestion7 _owner, DecodingReader r)
		{
			super(0);
			owner = _owner;

			int n = r.readInt();
			// Capped by the bytes left, so a bad count does not over-allocate. A negative count gives
			// an empty list.
			ensureCapacity((int) Math.min(n, r.getRemaining()));

			for (int i = 0; i < n; i++)
			{
				CObject co = new CObject(_owner, r);
				// The index equals the object's position in stream order.
				co.mIndex = i;

				add(co);
			}
		}
	}

	/**
	 * mUserX and mUserY keep the user's float position. mX and mY are not assigned in this class.
	 */
	public static class CObject implements Serializable
	{
		private static final long serialVersionUID = -2017638374688965241L;

		final VQuestion7 owner;

		int mIndex;
		private String mName;
		/**
		 * Set through setUserPosition, which readState also uses; the document stream does not
		 * supply them.
		 */
		float mUserX, mUserY;
		/**
		 * Filled by VQuestion7's constructor from the positions that follow the object list.
		 */
		int mX, mY;

		CObject(VQuestion7 _owner, DecodingReader r)
		{
			owner = _owner;

			mName = r.readPrefixedString();
		}

		public final String getName()
		{
			return mName;
		}

		public final void setUserPosition(float x, float y)
		{
			mUserX = x;
			mUserY = y;
		}

		public final int getX()
		{
			return mX;
		}

		public final int getY()
		{
			return mY;
		}

		public final float getUserX()
		{
			return mUserX;
		}

		public final float getUserY()
		{
			return mUserY;
		}

		public final int getIndex()
		{
			return mIndex;
		}
	}

	public static final class CConnectors extends ArrayList implements Serializable
	{
		private static final long serialVersionUID = -6980343277328504994L;

		final VQuestion7 owner;

		CConnectors(VQuestion7 _owner, DecodingReader r)
		{
			super(0);
			owner = _owner;

			int n = r.readInt();
			// Capped by the bytes left, so a bad count does not over-allocate. A negative count gives
			// an empty list.
			ensureCapacity((int) Math.min(n, r.getRemaining()));

			for (int i = 0; i < n; i++)
			{
				CConnector cc = new CConnector(_owner, r);
				// The index equals the connector's position in stream order.
				cc.mIndex = i;

				add(cc);
			}
		}
	}

	public static final class CConnector implements Serializable
	{
		private static final long serialVersionUID = -8765273356935237176L;

		final VQuestion7 owner;

		int mIndex;
		private final String mConnectorName;
		private final int mConnectorType;

		/**
		 * Reads the name, then a one-byte type. mIndex is set afterwards by CConnectors.
		 */
		CConnector(VQuestion7 _owner, DecodingReader r)
		{
			owner = _owner;

			mConnectorName = r.readPrefixedString();
			mConnectorType = r.readByte();
		}

		public final String getName()
		{
			return mConnectorName;
		}

		public final int getConnectorType()
		{
			return mConnectorType;
		}

		public final int getIndex()
		{
			return mIndex;
		}
	}

	/**
	 * An inner class: besides the owner field, each instance is bound to the enclosing VQuestion7,
	 * whose mConnectors joins reads.
	 */
	public class CConnection implements Serializable
	{
		private static final long serialVersionUID = -3986672065415602335L;

		final VQuestion7 owner;

		int mConnectorNr, mFrom, mTo, mX, mY;

		CConnection(VQuestion7 _owner)
		{
			owner = _owner;
		}

		public CConnection(int _connectorNr, int _from, int _to)
		{
			// Sets owner to the enclosing question, the same instance the inner class is bound to.
			this(VQuestion7.this, _connectorNr, _from, _to);
		}

		public CConnection(VQuestion7 _owner, int _connectorNr, int _from, int _to)
		{
			owner = _owner;
			mConnectorNr = _connectorNr;
			mFrom = _from;
			mTo = _to;
		}

		/**
		 * Reads from, to and the connector number, then one direction byte.
		 */
		private CConnection(VQuestion7 _owner, DecodingReader r)
		{
			owner = _owner;

			mFrom = r.readInt();
			mTo = r.readInt();
			mConnectorNr = r.readInt();

			// Swap from and to when the direction flag is zero
			if (r.readByte() == 0)
			{
				// Example: a record from 2, to 5 with flag 0 is kept as from 5, to 2, and that
				// stored order is what joins compares for directed connectors.
				int tmp = mTo;
				mTo = mFrom;
				mFrom = tmp;
			}
		}

		public final int getConnectorNr()
		{
			return mConnectorNr;
		}

		public final void setFrom(int from)
		{
			mFrom = from;
		}

		public final int getFrom()
		{
			return mFrom;
		}

		public final void setTo(int to)
		{
			mTo = to;
		}

		public final int getTo()
		{
			return mTo;
		}

		public final void setPosition(float x, float y)
		{
			// The casts truncate toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
			mX = (int) x;
			mY = (int) y;
		}

		public final int getX()
		{
			return mX;
		}

		public final int getY()
		{
			return mY;
		}
	

		/**
		 * Joins the same objects with the same connector; either way unless the connector is
		 * directed.
		 */
		final boolean joins(CConnection c)
		{
			if (mConnectorNr != c.mConnectorNr)
				return false;

			// mConnectorNr must index mConnectors, or ArrayList.get throws; both connections
			// already share this number.
			boolean directed = ((CConnector) mConnectors.get(mConnectorNr)).getConnectorType() == 1;
			// && binds tighter than ||, so an exact match always counts and a reversed one counts
			// only for undirected connectors. Example: A to B against B to A is true for type 0
			// and false for type 1.
			return mFrom == c.mFrom && mTo == c.mTo || !directed && mFrom == c.mTo && mTo == c.mFrom;
		}
	}
}
