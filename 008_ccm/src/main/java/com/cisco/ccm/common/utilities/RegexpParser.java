package com.cisco.ccm.common.utilities;

/**
 * Builds a human-readable message giving the allowed value range of each octet, based on a regular
 * expression that matches an IP address.
 */
public class RegexpParser
{
	/** store the IP Address string upon class instantiation or setter method call */
	protected String IPaddr = null;
	
	/**
	 * Constructor. 
	 *  
	 * @param IPaddr
	 */
	public RegexpParser(String IPaddr)
	{
		setIPaddr(IPaddr);
	}
	
	/**
	 * Parse given IP Address and provide logical range for each octet within the address
	 * 
	 * @return string containing the valid range for each octet
	 */
	public static String parseIP(String IPaddr)
	{
		// An empty return means no range could be derived, and callers get no hint text. A
		// non-empty message always starts with the four-octet sentence.
		String result = "The IP Address must have 4 period delimited octets (ex X.X.X.X). ";
		if ((IPaddr != null) && (IPaddr.length() != 0))
		{
			// With exactly 2 parts, the input is treated as one octet pattern plus a repetition,
			// and a single range is reported for every octet.
			String [] octets = IPaddr.split("\\.");
			if (octets.length == 4)
			{
				String [] octetList = {
						parseOctet(octets[0]),
						parseOctet(octets[1]),
						parseOctet(octets[2]),
						parseOctet(octets[3])
						};
				if ((octetList[0] != null) && (octetList[0].length() > 0) &&
					(octetList[1] != null) && (octetList[1].length() > 0) && 
					(octetList[2] != null) && (octetList[2].length() > 0) &&
					(octetList[3] != null) && (octetList[3].length() > 0))
				{
					result += "The first octet must be in the range " + octetList[0] + ". ";
					result += "The second octet must be in the range " + octetList[1] + ". ";
					result += "The third octet must be in the range " + octetList[2] + ". ";
					result += "The fourth octet must be in the range " + octetList[3] + ". ";
				}
				else
				{
					result = "";
				}
			}
			else if (octets.length == 2)
			{
				String octet = parseOctet(octets[0]);
				if ((octet != null) && (octet.length() > 0))
				{
					result += "Each octet must be in the range " + octet +".";
				}
				else
				{
					result = "";
				}
			}
			else
			{
				result = "";
			}
			
			return result;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Turn a given octect of IP Address into a range of numbers
	 * 
	 * @param octet
	 * @return string containing the range of numbers represented by the octet
	 */
	private static String parseOctet(String octet)
	{
		String tempOctet = octet;
		// stk holds the range built so far, for example "2[0-4]" or "[0-9] or 1[0-9]". An empty
		// stk after a merge or union means the pattern could not be expressed, and "" is returned.
		String stk = ""; // stack to store intermediate values
		String curElement = ""; // current element from octet
		// params records each element in order, so that "{n}" can repeat element n (1-based). It
		// has only 4 slots, so a fifth element throws an index exception.
		String params[] = new String[4]; // array to store elements in octet
		int i = 0; // index for storing element in array
		
		// loop through each element in the octet
		while (tempOctet.length() > 0)
		{
			char next = tempOctet.charAt(0);
			// bracket set, thus range of acceptable values
			if (next == '[')
			{
				// If there is no ']', close is -1 and the substring is empty. The current form
				// expects every '[' to be closed.
				int close = tempOctet.indexOf("]");
				if (stk.length() == 0)
				{
					curElement = tempOctet.substring(0,close+1);
					stk = curElement;
					params[i] = curElement;
				}
				else
				{
					curElement = tempOctet.substring(0,close+1);
					stk = RegexpParser.merge(stk,curElement);
					if (stk.length() == 0)
						return "";
					params[i] = curElement;
				}
				if (tempOctet.length() > close+1)
					tempOctet = tempOctet.substring(close+1);
				else
					tempOctet = "";
				i++;
			}
			// | character for splitting, thus union of two sets
			else if (next == '|')
			{
				// Everything after '|' is parsed on its own and then joined to what came before,
				// so an alternation covers the rest of the octet.
				String rest = parseOctet(tempOctet.substring(1));						
				stk = RegexpParser.union(stk,rest);
				if (stk.length() == 0)
					return "";
				tempOctet = "";
			}
			// single value
			else if (Character.isDigit(next))
			{
				if (tempOctet.length() > 1)
					tempOctet = tempOctet.substring(1);
				else
					tempOctet = "";
				if (stk.length() == 0)
				{
					stk = Character.toString(next);
					params[i] = stk;
				}
				else
				{
					stk = RegexpParser.merge(stk, Character.toString(next));
					if (stk.length() == 0)
						return "";
					params[i] = Character.toString(next);
				}
				i++;
			}
			// repetition of nth element
			else if (next == '{')
			{
				// Only one digit is read, and the closing '}' is assumed to be at index 2, so
				// "{2}" replaces itself with the text of element 2. Example: "[0-9]{2}" becomes
				// "[0-9][0-9]".
				int paramNum = Integer.valueOf(tempOctet.substring(1,2));
				String repeatElement = params[paramNum-1];
				tempOctet = repeatElement + tempOctet.substring(3);
			}
			// optional element
			else if (next == '?')
			{
				// "X?" is rewritten as an alternation: the branch with X and the branch without
				// it, where the latter is all earlier params except the last. This lets the '|'
				// handling produce both ranges.
				int endIndex = tempOctet.indexOf('|');						
				String sansOptional = "";
				for (int j = 0; j < i-1; j++)
				{
					sansOptional+=params[j];
				}
				if (endIndex != -1)
				{
					tempOctet = tempOctet.substring(1,endIndex) + '|' + sansOptional + tempOctet.substring(1);
				}
				else
				{
					tempOctet = tempOctet.substring(1) + '|' + sansOptional + tempOctet.substring(1);
				}
			}
			// ignore '(' and ')'
			else if ((next == '(')||(next == ')'))
			{
				tempOctet = tempOctet.substring(1);
			}
			// ignore any other character
			else
			{
				tempOctet = tempOctet.substring(1);
			}
		}		
		return stk;
	}

	/**
	 * Concatenation of two strings representing a range of values with the following exceptions:
	 * 
	 * 1. if the second string is of the form "[X-Y]" and the first string is a single digit
	 * 2. if the first string is of the form "[X-Y]" and the second string is a single digit
	 * 3. if both strings are of the form "[X-Y]" with an equal number of digits
	 * 
 	 * @param _first
	 * @param _second
	 * @return a string that is either the concatenation of the two parameters or a string of the form "[X-Y]"
	 */
	private static String merge(String _first, String _second)
	{
		String first = _first;
		String second = _second;
		
		if ((first == null) || (first.length() == 0) ||
			(second == null) || (second.length() == 0))
			return "";
		else
		{
			String result = "";
			first = first.trim();
			second = second.trim();
	
			// first string contains a range
			if (first.contains("["))
			{
				// extract digits from range
				int dashIndex1 = first.indexOf("-");
				// if the '-' is missing
				if (dashIndex1 < 0)
				{
					// need two digits
					int numDigits = first.length() - 2;
					// A bracket without a dash must hold exactly two digits that differ by 1. For
					// example, "[01]" becomes "[0-1]"; any other set is rejected with "".
					if (numDigits != 2)
						return "";
					else
					{
						// get digits
						int digit2 = Integer.valueOf(first.substring(2,3));
						int digit1 = Integer.valueOf(first.substring(1,2));
						
						// if the digits are consecutive, create the range
						if (((digit2 - digit1) == 1)||
							((digit1 - digit2) == 1))
						{
							first = first.substring(0, 2) + "-" + first.substring(2);
							dashIndex1 = 2;
						}
						else
							return "";
					}						
				}
				String firstLow = first.substring(1, dashIndex1);
				String firstHigh = first.substring(dashIndex1 + 1, first.length() - 1);

				// if second string also contains a range
				if (second.contains("["))
				{
					// extract digits from range
					int dashIndex2 = second.indexOf("-");
					// if the '-' is missing
					if (dashIndex2 < 0)
					{
						int numDigits = second.length() - 2;
						// need two digits
						if (numDigits != 2)
							return "";
						else
						{
							// get digits
							int digit2 = Integer.valueOf(second.substring(2,3));
							int digit1 = Integer.valueOf(second.substring(1,2));
							
							// if the digits are consecutive, create the range
							if (((digit2 - digit1) == 1)||
								((digit1 - digit2) == 1))
							{
								second = second.substring(0, 2) + "-" + second.substring(2);
								dashIndex2 = 2;
							}
							else
								return "";
						}	
					}
					String secondLow = second.substring(1, dashIndex2);
					String secondHigh = second.substring(dashIndex2 + 1, second.length() - 1);
					
					// Two ranges combine digit-wise into one span. Example: "[1-2]" merged with
					// "[0-5]" gives "[10-25]", which treats the set as continuous across the lower
					// digit.
					result = "[" + firstLow + secondLow + "-" + firstHigh + secondHigh + "]";
				}
				// second string is a single digit
				else
				{
					// A range followed by a fixed digit appends that digit to both ends. Example:
					// "[1-2]" merged with "5" gives "[15-25]".
					result = "[" + firstLow + second + "-" + firstHigh + second + "]";
				}
			}
			// first string is a single digit
			else
			{
				// second string contains a range
				if (second.contains("["))
				{
					// extract digits from range
					int dashIndex2 = second.indexOf("-");
					// if the '-' is missing
					if (dashIndex2 < 0)
					{
						int numDigits = second.length() - 2;
						// need two digits
						if (numDigits != 2)
							return "";
						else
						{
							// get digits
							int digit2 = Integer.valueOf(second.substring(2,3));
							int digit1 = Integer.valueOf(second.substring(1,2));
							
							// if the digits are consecutive, create the range
							if (((digit2 - digit1) == 1)||
								((digit1 - digit2) == 1))
							{
								second = second.substring(0, 2) + "-" + second.substring(2);
								dashIndex2 = 2;
							}
							else
								return "";
						}	
					}
					String secondLow = second.substring(1, dashIndex2);
					String secondHigh = second.substring(dashIndex2 + 1, second.length() - 1);

					// A fixed leading digit becomes the prefix of both ends. Example: "2" merged
					// with "[0-4]" gives "[20-24]".
					result = "[" + first + secondLow + "-" + first + secondHigh + "]";
				}
				// second string is a single digit
				else
				{
					result = first + second;
				}
			}
				
			return result;
		}
	}

	/**
	 * Union of two strings representing a range of values with the following exceptions:
	 * 
	 * 1. if the second string is of the form "NUM1 or NUM[X-Y]" and the first string is a single digit
	 * 2. if the first string is of the form "NUM1 or NUM[X-Y]" and the second string is a single digit
	 * 3. if both strings are of the form "NUM[X-Y]"
	 * 
 	 * @param first
	 * @param second
	 * @return a string that is either the concatenation of the two parameters or a string of the form "NUM[X-Y]"
	 */
	private static String union(String first, String second)
	{
		String result = "";
		if ((first == null) || (first.length() == 0) ||
				(second == null) || (second.length() == 0))
			return "";
		else
		{
			
			result = "[";
			// A second argument containing "or" is a list of disjoint pieces. first is joined into
			// the piece it overlaps or touches, and then that piece is re-merged with the others
			// until nothing more coalesces.
			if (second.contains("or"))
			{
				String tempSec = second;
				// At most 10 pieces are held; an eleventh " or " part would overflow the array.
				String[] rangeArray = new String[10];
				int i = 0;
				while (tempSec.length()>0)
				{
					if (tempSec.contains("or"))
					{
						rangeArray[i] = tempSec.substring(0, tempSec.indexOf(" "));
						++i;
						tempSec = tempSec.substring(tempSec.indexOf("r")+2);
					}
					else
					{
						rangeArray[i] = tempSec;
						tempSec = "";
					}
				}
				int rangeChanged = -1;
				for (int j = 0; j <= i; ++j)
				{
					result = union(rangeArray[j], first);
					if (!result.contains("or"))
					{
						rangeArray[j] = result;
						rangeChanged = j;
						j = i;
					}
				}
				if (rangeChanged != -1)
				{
					for (int m = 0; m <= i; ++m)
					{
						if (m == rangeChanged)
							continue;
						if (rangeArray[m].length() != 0)
						{
							result = union(rangeArray[m], rangeArray[rangeChanged]);
							if (!result.contains("or"))
							{
								rangeArray[rangeChanged] = result;
								rangeArray[m] = "";
								// This restarts the scan from the beginning after each merge,
								// because a larger piece may now touch pieces that were passed
								// over earlier.
								m = -1; // because incremented immediately afterwards 
							}
						}
					}
				}
				result = "";
				for (int n = 0; n <= i; ++n)
				{
					if (rangeArray[n].length() != 0)
						result += rangeArray[n] + " or ";
				}
				if (rangeChanged == -1)
					result += first;
				else
					result = result.substring(0, result.length() - 4);
			}
			else if ((first.indexOf("-") != -1) && (second.indexOf("-") != -1))
			{
				int firstDashIndex = first.indexOf("-");
				int secondDashIndex = second.indexOf("-");
			
				String firstLow = first.substring(1, firstDashIndex);
				String firstHigh = first.substring(firstDashIndex + 1, first.length() - 1);
	
				String secondLow = second.substring(1, secondDashIndex);
				String secondHigh = second.substring(secondDashIndex + 1, second.length() - 1);
				
				int fLow = Integer.valueOf(firstLow);
				int fHigh = Integer.valueOf(firstHigh);
				int sLow = Integer.valueOf(secondLow);
				int sHigh = Integer.valueOf(secondHigh);
				
				// Ranges that overlap or are adjacent become one. Example: "[0-9]" with "[10-19]"
				// gives "[0-19]" because 9 >= 10 - 1. Disjoint ranges are listed with the lower
				// one first.
				if (((fLow < sLow) && (fHigh >= sLow - 1))||((sLow < fLow)	&& (sHigh >= fLow - 1)))
				{
					if (fLow < sLow)
					{
						result += firstLow + "-";
						if (fHigh < sHigh)
							result += secondHigh + "]";
						else
							result += firstHigh + "]";	
					}
					else // sLow < fLow
					{
						result += secondLow + "-";
						if (fHigh < sHigh)
							result += secondHigh + "]";
						else
							result += firstHigh + "]";
					}
				}
				else
				{
					// disjoint sets
					if (fLow < sLow)
						result = first + " or " + second;
					else
						result = second + " or " + first;
				}
			}
			else if (first.indexOf("-") == -1) // no '-' in first string
			{
				if (second.indexOf("-") == -1)    // no '-' in second string
				{
					// Identical single values collapse to one. Different values are joined with "
					// or " without sorting.
					if (second.equals(first))
						result = first;
					else
						result = first + " or " + second;
				}
				else // '-' in second string but not first
				{
					int secondDashIndex = second.indexOf("-");				
					String secondLow = second.substring(1, secondDashIndex);
					String secondHigh = second.substring(secondDashIndex + 1, second.length() - 1);
					
					int sLow = Integer.valueOf(secondLow);
					int sHigh = Integer.valueOf(secondHigh);					
					int fNum = Integer.valueOf(first);
					// if fNum in range of second
					if ((fNum >= sLow)&&(fNum <= sHigh))
						result = second;
					else if (fNum == sLow - 1)
						result += first + "-" + sHigh + "]";
					else if (fNum == sHigh + 1)
						result += sLow + "-" + first + "]";
					else
						result = first + " or " + second;
				}
			}
			else
			{
				int firstDashIndex = first.indexOf("-");
				String firstLow = first.substring(1, firstDashIndex);
				String firstHigh = first.substring(firstDashIndex + 1, first.length() - 1);
				
				int fLow = Integer.valueOf(firstLow);
				int fHigh = Integer.valueOf(firstHigh);					
				int sNum = Integer.valueOf(second);
				if ((sNum >= fLow)&&(sNum <= fHigh))
					result = first;
				else if (sNum == fLow - 1)
					result += second + "-" + fHigh  + "]";
				else if (sNum == fHigh + 1)
					result += fLow + "-" + second + "]";
				else
					result = first + " or " + second;
			}
		}
		return result;
	}

	public String getIPaddr()
	{
		return IPaddr;
	}

	public void setIPaddr(String addr)
	{
		IPaddr = addr;
	}
	
}
