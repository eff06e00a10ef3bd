package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import org.xml.sax.Attributes;

/**
 * All tagTrackers in precanned package should extends this one
 */

public class PreCannedTagTracker extends TagTracker{
	/**
	* Set the error message for exception info
	*/
	public void setErrorInfo(String errorMsg){
		// getSaxMapper() may return null, or a mapper that is not a PreCannedSaxMapper, in which
		// case this cast throws ClassCastException; a null mapper silently drops the message.
		PreCannedSaxMapper mapper = (PreCannedSaxMapper)getSaxMapper();
		if(mapper != null){
			// error type: -1 replies, -2 reply, -3 any other tracker
			if(this instanceof PreCannedRepliesTagTracker)
				mapper.setErrorMsg(PreCannedSaxMapper.REPLIES_LEVEL, errorMsg);
			else if(this instanceof PreCannedReplyTagTracker)
				mapper.setErrorMsg(PreCannedSaxMapper.REPLY_LEVEL, errorMsg);
			else
				mapper.setErrorMsg(PreCannedSaxMapper.NODE_LEVEL, errorMsg);
		}
	}
	/**
	 * Set the error message for exception info with IssueNode
	*/
	public void setErrorInfo(int errorCode, String errorMsg){
		// Unlike the one-argument form, this passes the caller's own code through unchanged, so
		// any int reaches setIssueNode.
		PreCannedSaxMapper mapper = (PreCannedSaxMapper)getSaxMapper();
		if(mapper != null){
			mapper.setIssueNode(errorCode, errorMsg);
		    }
	  	}
	/**
	 * Helper method for retrieving a long value.
	 *
	 * Given the attribute name, retrieve the value associated with the given
	 * attribute name.
	 *
	 * @param attributes	The attributes from which to retrieve value/
	 * @param name			The name of the attribute whose value should be
	 *						returned
	 * @return				the long value associated with the named
	 *						attribute, or 0 if it is absent.
	 */
	public long longValueHelper(Attributes attributes, String name) {
		// An absent attribute gives 0, but a present value that is not a valid long, including "",
		// throws NumberFormatException instead of falling back.
		return (attributes.getValue(name) != null)
				? Long.parseLong(attributes.getValue(name)) : 0;
	}

	/**
	 * Helper method for retrieving an integer value.
	 *
	 * Given the attribute name, retrieve the value associated with the given
	 * attribute name.
	 *
	 * @param attributes	The attributes from which to retrieve value/
	 * @param name			The name of the attribute whose value should be
	 *						returned
	 * @return				the int value associated with the named
	 *						attribute, or 0 if it is absent.
	 */
	public int intValueHelper(Attributes attributes, String name) {
		// Same rule as longValueHelper: missing gives 0, malformed or out-of-int-range text throws
		// NumberFormatException.
		return (attributes.getValue(name) != null)
				? Integer.parseInt(attributes.getValue(name)) : 0;
	}

	/**
	 * Helper method for retrieving a Long value.
	 *
	 * Given the attribute name, retrieve the value associated with the given
	 * attribute name.
	 *
	 * @param attributes	The attributes from which to retrieve value/
	 * @param name			The name of the attribute whose value should be
	 *						returned
	 * @return				the non-null Long value associated with the named
	 *						attribute.
	 */
	public Long LongValueHelper(Attributes attributes, String name) {
		// Never null: a missing attribute yields a Long of 0, so callers cannot tell absent from
		// an explicit "0".
		return new Long(longValueHelper(attributes, name));
	}

	/**
	 * Helper method for adding two nullalbe Long values
	 * @param firstValue first value for operator
	 * @param secondValue second value for operator
	 * @return Long returned
	 */
	public Long opLongAdd(Long firstValue, Long secondValue) {
		// A null operand counts as zero, so null + 5 gives 5 and null + null gives 0, never null.
		// The sum wraps on long overflow.
		if ((firstValue == null) && (secondValue != null)) {
			return secondValue;
		} else if ((firstValue != null) && (secondValue != null)) {
			return new Long(firstValue.longValue() + secondValue.longValue());
		} else if ((secondValue == null) && (firstValue != null)) {
			return firstValue;
		} else
			return new Long(0);
	}

	/**
	 * Helper method for subtract two nullalbe Long values
	 * @param firstValue first value for operator
	 * @param secondValue second value for operator
	 * @return Long returned
	 */
	public Long opLongMinus(Long firstValue, Long secondValue) {
		// A null first operand counts as zero, so null - 5 gives -5; a null second operand returns
		// the first as is.
		if ((firstValue == null) && (secondValue != null)) {
			return new Long(0l - secondValue.longValue());
		} else if ((firstValue != null) && (secondValue != null)) {
			return new Long(firstValue.longValue() - secondValue.longValue());
		} else if ((secondValue == null) && (firstValue != null)) {
			return firstValue;
		} else
			return new Long(0);
	}
	/**
	 * Helper method for retrieving an Integer value.
	 *
	 * Given the attribute name, retrieve the value associated with the given
	 * attribute name.
	 *
	 * @param attributes	The attributes from which to retrieve value/
	 * @param name			The name of the attribute whose value should be
	 *						returned
	 * @return				the non-null Integer value associated with the named
	 *						attribute.
	 */
	public Integer IntegerValueHelper(Attributes attributes, String name) {
		// Never null: a missing attribute becomes an Integer of 0.
		return new Integer(intValueHelper(attributes, name));
	}

	/**
	 * Helper method for retrieving a string attribute value.
	 *
	 * Helper method for retrieving a string attribute value that is
	 * guaranteed to be non-<code>null</code>.  If the attribute does not
	 * have a value, then <code>""</code> is returned.
	 *
	 * @param attributes	The attribute set to interrogate.
	 * @param key			The name of the attribute whose value is returned.
	 * @return				The value associated with the named attribute,
	 *						or <code>""</code>.
	 */
	public String stringValueHelper(Attributes attributes, String key) {
		// Returns "" for a missing attribute, so callers need no null check, but an empty value
		// and a missing one look the same.
		return (attributes.getValue(key) != null)
				? attributes.getValue(key) : "";
	}
}
