package com.cisco.ccm.admin.beans;

import java.util.Vector;

/**
 * A raw Vector whose reads never fail for a non-negative index, because missing slots are filled
 * with empty DnPool entries.
 */
public class DnPoolVector extends Vector {
	// Override the get to add blank pools automatically, so any index can be read.
	@Override
	public Object get(int index) {
		// Populate the vector if need be.
		for (int i = this.size(); i <= index; i++) {
			// The loop runs index - size() + 1 times, so get(5) on an empty vector adds six pools
			// and the size becomes 6.
			DnPool user = new DnPool();
			this.add(user);
		}
		// A negative index skips the loop and reaches super.get, which throws
		// ArrayIndexOutOfBoundsException.
		return super.get(index);
	}
}
