package com.cisco.ccm.common.utilities;

/**
 * Turns a regular expression that matches IP addresses into English range messages for users. It
 * does this by walking each octet pattern with a small hand-written state machine.
 */
public class RegexpParser
{
   
	 protected String IPaddr = null;//IP address octet to parse

	public RegexpParser(String ipAddr)
	 {
		setIPaddr(ipAddr);
	 }

	/**
	 * Accepts a pattern split into 4 per-octet parts, or 2 parts where the second part covers the
	 * last three octets. Any other count, or any octet that gives no range, returns an empty
	 * string instead of a message.
	 */
	public static String parseIP(String ipAddr)
	 {	
	 	
	 	String result = "The IP Address must have 4 period delimited octets (ex X.X.X.X). ";
	 
		if(ipAddr ==null || ipAddr.length() == 0) return "";
	 	
	 	String[] octets = ipAddr.split("\\.");//splits the octets by the . delimeter
	 	
	 	if(octets.length == 4){//do this if there are four octets
	 		String[] octetList = {parseOctet(octets[0]),parseOctet(octets[1]),parseOctet(octets[2]),parseOctet(octets[3])};
	 		if(octetList[0] == null || octetList[0].length() <= 0 ||
	 			octetList[1] == null ||  octetList[1].length() <= 0 ||
	 			octetList[2] == null ||  octetList[2].length() <= 0 ||
	 			octetList[3] == null ||  octetList[3].length() <= 0)
	 		{
				result = "";	
	 		}
	 		else{
	 			result += "The first octet must be in the range "+octetList[0]+". ";
	 			result += "The second octet must be in the range "+octetList[1]+". ";
	 			result += "The third octet must be in the range "+octetList[2]+". ";
	 			result += "The fourth octet must be in the range "+octetList[3]+". ";
	 		}
	 	} 
	 	else if(octets.length == 2){//do this if there are only two octets
	 		String[] octetList = {parseOctet(octets[0]),parseOctet(octets[1])};
	 		if(octetList[0] == null || octetList[0].length() <= 0 ||
	 			octetList[1] == null ||  octetList[1].length() <= 0)
	 		{
				result = "";	
	 		}
	 		else{	
	 			// For a 2-part pattern, the first/last-three wording is used only when the second
	 			// part ends in "{3}$" and the two ranges differ. Otherwise one range is reported
	 			// for every octet.
	 			if(octets[1].endsWith("{3}$") && !octetList[0].equals(octetList[1]))//does the second regex state needs to be repeated 3 times
	 			{
	 				result += "The first octet must be in the range "+octetList[0]+". ";
	 				result += "The last three octets must be in the range "+octetList[1]+".";
	 			}
	 			else
	 			{
	 				result += "Each octet must be in the range "+octetList[0]+".";
	 			}
	 		}
	 	}
	 	else{
	 		result = "";
	 	}	
		return result;
	}		
	
	
	private static String parseOctet(String octet)
	 {
		/* Acts as a Finite State Machine
		to parse through an octet and return the readable form of the Regex pattern.
		Every element has it's own defined meaning and has a specific function to call if found in
		the octet String and constructs the readable form dependent on those elements found. 
		Returns an empty string for an invalid Regex pattern which matches no IP address possibilities;
		unrecognized characters are skipped. */
	 	String tempOctet = octet;
	 	String stk = "";
	 	String curElement = "";
		// params keeps the elements seen so far, at most 4, so that "{n}" can refer back to one of
		// them. A fifth element would overflow the array.
		String [] params = new String[4];
	 	int i = 0;
	 //the main loop and parsing of the octet string	
	 	while(tempOctet.length() > 0)
	 	{
			char next = tempOctet.charAt(0);
			if(next == '['){// a bracket expression found.
				// The whole bracket expression, for example "[0-5]", is taken as one element. This
				// relies on a closing ']' being present.
				int close =  tempOctet.indexOf("]");
				if(stk.length() == 0)
				{
					curElement = tempOctet.substring(0,close+1);
					stk = curElement;
					params[i] = curElement;
				}	
				else
				{
					curElement = tempOctet.substring(0, close+1);
					stk = merge(stk,curElement);
					if(stk.length() == 0) //the merged ranges makes the octet invalid
						return "";					 
					params[i] = curElement;
				}
				if(tempOctet.length() > close+1){	
					tempOctet = tempOctet.substring(close + 1);
				}
				else
					tempOctet = "";
				i++;				
			}
			else if(next == '|'){ //the general or element that parses the rest of the string from where this element was found
					// Everything after '|' is parsed recursively and unioned with the part built
					// so far, which is why the loop then stops.
					String rest = parseOctet(tempOctet.substring(1));
					stk = union(stk, rest);
					if(stk.length() == 0) //the union makes the octet invalid
						return "";
					tempOctet = "";
			}	
			else if(Character.isDigit(next)){ //plain number found 
					if(tempOctet.length() > 1 )
						tempOctet = tempOctet.substring(1);
					else
						tempOctet = "";
					if(stk.length() == 0){ //self explanatory 
						stk = Character.toString(next);
						params[i] = stk;
					}
					else{
						stk = merge(stk,Character.toString(next));
						if(stk.length() == 0) //the merged numbers makes the octet invalid
							return "";
						params[i] = Character.toString(next);
					}
					i++;						
			}
			else if(next == '{'){ //a repetition(repeating multiple times) element defined as {i} where i is the paramater found
					// Only a single digit is read, so the form is exactly "{n}" with n from 1 to
					// 9. The referenced element is spliced back into the input and parsed again.
					int paramNum = Integer.valueOf(tempOctet.substring(1,2));
					String repeatElement = params[paramNum-1];
					tempOctet = repeatElement + tempOctet.substring(3);		
				}
			else if(next == '?'){ //the optional element: sets the preceeding element to match the empty string instead of that element
					int endIndex = tempOctet.indexOf('|');
					String sansOptional = "";
					// The input is rewritten as an alternation between the version with the
					// element and one without it, using params[0..i-2]. The optional case is then
					// handled by the '|' branch.
					for(int j = 0; j < i-1; j++)
						sansOptional += params[j];
					if(endIndex != -1)
						tempOctet = tempOctet.substring(1,endIndex) + '|' + sansOptional + tempOctet.substring(1);
					else 
						tempOctet = tempOctet.substring(1) + '|' + sansOptional + tempOctet.substring(1);
				}
			else if(next == '(' || next == ')')// parentheses are ignored
							tempOctet = tempOctet.substring(1);
			else  //any other character is skipped
					tempOctet = tempOctet.substring(1);
				}
	return stk;
 }
 //merges two singular octet ranges
 private static String merge(String _first, String _second)
 {
 	String first = _first;
 	String second = _second;
 	if(first == null || first.length() == 0 || second == null || second.length() == 0) return "";
 	String result = "";
 	first = first.trim();
 	second = second.trim();
//The first element is a single number
 	if(!first.contains("["))
 	{
 		if(!second.contains("["))
 			return first + second;
 		int dashIndex2 =  second.indexOf("-");
 		if(dashIndex2 < 0){
 			// A bracket with no dash must hold exactly two adjacent digits. For example "[45]"
 			// becomes "[4-5]", while "[47]" is rejected with an empty string.
 			int numDigits = second.length() - 2; 
 			if(numDigits != 2) return "";
 			int digit2 = Integer.valueOf(second.substring(2,3));
 			int digit1 = Integer.valueOf(second.substring(1,2));
 			if(digit2 - digit1 == 1 || digit1 - digit2 == 1)
 				second = second.substring(0,2) + "-" + second.substring(2);
 			else return "";
 			dashIndex2 = 2;
 		}
 		 String secondLow = second.substring(1,dashIndex2);
 		 String secondHigh = second.substring(dashIndex2 + 1, second.length() - 1);
 		 result = "[" + first + secondLow + "-" + first + secondHigh +"]";
 		 return result; 
	 }
 //The first element is a bracket range, merged with either another range or a single number
 	else{
 		int dashIndex1 = first.indexOf("-");
 		if(dashIndex1 < 0){
 			int numDigits = first.length() - 2; 
 			if(numDigits != 2) return "";
 			int digit2 = Integer.valueOf(first.substring(2,3));
 			int digit1 = Integer.valueOf(first.substring(1,2));
 			if(digit2 - digit1 == 1 || digit1 - digit2 == 1)
 				first = first.substring(0,2) + "-" + first.substring(2);
 			else return "";
 			dashIndex1 = 2;
 		}
 		String firstLow = first.substring(1,dashIndex1);
 		String firstHigh = first.substring(dashIndex1 + 1, first.length() - 1);
 		if(second.contains("["))
 		{
 			int dashIndex2 = second.indexOf("-");
	 		if(dashIndex2 < 0){
	 			int numDigits = second.length() - 2; 
	 			if(numDigits != 2) return "";
	 			int digit2 = Integer.valueOf(second.substring(2,3));
	 			int digit1 = Integer.valueOf(second.substring(1,2));
	 			if(digit2 - digit1 == 1 || digit1 - digit2 == 1)
	 				second = second.substring(0,2) + "-" + second.substring(2);
	 			else return "";
	 			dashIndex2 = 2;
	 		}
 			String secondLow = second.substring(1,dashIndex2);
	 		String secondHigh = second.substring(dashIndex2 + 1, second.length() - 1);
	 		result = "[" + firstLow + secondLow + "-" + firstHigh + secondHigh +"]";
	 		return result;
 		}
 		else{
 			result = "[" + firstLow + second + "-" + firstHigh + second + "]";
 			return result; 
	 	}	
 	}	
 }	
 
// merges two octet ranges if an OR well... OR element found in the previous input
// must be two ranges to work properly
 private static String union(String _first, String _second)
 {
 	String first = _first;
 	String second = _second;
 	if(first == null || first.length() == 0 || second == null || second.length() == 0) return "";
 	String result="[";
//The second octet range given could be multiple ranges to combine  
	 if(second.contains("or")){
	 	String tempSec = second;
	 	// At most 10 alternatives are supported; an 11th would overflow the array.
	 	String [] rangeArray = new String[10]; //holds at most 10 ranges
	 	int i = 0;
	 	while(tempSec.length() > 0){
	 		if(tempSec.contains("or")){
	 			rangeArray[i] = tempSec.substring(0,tempSec.indexOf(' '));
	 			// This skips past the first "or " to reach the next alternative. It assumes each
	 			// alternative is written as "x or y" with single spaces.
	 			tempSec = tempSec.substring(tempSec.indexOf('r')+2);
	 			i++;
	 		}
	 		else{
	 			rangeArray[i] = tempSec;	
	 			tempSec = ""; 	
	 		}
	 	}
	 	int rangeChanged = -1;
	 	for(int j=0; j <=i ; j++){ 
	 		result = union(rangeArray[j], first);
	 		if(!result.contains("or")){
	 			rangeArray[j] = result;
	 			rangeChanged = j;
	 			j = i;
	 		}	
	 	}
	 	if(rangeChanged != -1){
	 		for(int m=0; m <= i; m++){
		 		if(m == rangeChanged || rangeArray[m].length() == 0){ 
		 			continue;
		 		}
		 		else{
		 			result = union(rangeArray[m], rangeArray[rangeChanged]);
		 			if(!result.contains("or")){
		 				rangeArray[rangeChanged] = result;
		 				rangeArray[m] = "";
		 				// After a successful merge the scan starts again from 0, because the
		 				// widened range may now touch alternatives that were already passed.
		 				m = -1;
		 			}
		 					 			
		 		}		 	
		 	}
	 	}
	 	
	 	result = "";
		for(int n=0; n <= i; n++){
			if(rangeArray[n].length() == 0) continue;
			result = result + rangeArray[n] + " or ";
		}
		if (rangeChanged == -1)
			 result = result + first;
		else
			result = result.substring(0, result.length() - 4);
	 }
	 else{
// Both octet ranges have multiple elements 		 		
	 	if(first.indexOf("-") != -1 && second.indexOf("-") != -1){
	 		int firstDashIndex = first.indexOf("-");
			int secondDashIndex = second.indexOf("-");
			String firstLow = first.substring(1,firstDashIndex);
			String firstHigh = first.substring(firstDashIndex +1,first.length() - 1);
			String secondLow = second.substring(1,secondDashIndex);
			String secondHigh = second.substring(secondDashIndex + 1, second.length() - 1);
			int fLow = Integer.valueOf(firstLow);
			int fHigh = Integer.valueOf(firstHigh);
			int sLow = Integer.valueOf(secondLow);
			int sHigh = Integer.valueOf(secondHigh);
	 		// Ranges are merged when they overlap or are directly adjacent. For example 0-4 and
	 		// 5-9 are adjacent because 4 >= 5-1.
	 		if((fLow < sLow && fHigh >= sLow -1) || (sLow < fLow && sHigh >= fLow -1)){
	 			if(fLow < sLow){
	 				result = result + firstLow + "-";
	 				if(fHigh < sHigh)
	 					result = result + secondHigh + "]";
	 				else
	 					result = result + firstHigh + "]";
	 			}
	 			else{
	 				result = result + secondLow + "-";
	 				if(fHigh < sHigh)
	 					result = result + secondHigh + "]";
	 				else
	 					result = result + firstHigh + "]";
	 			}
	 		}
	 		else{
	 			if(fLow < sLow)
	 				result = first + " or " + second;
	 			else 
	 				result = second + " or " + first;
	 		}
		}
//Only the first octet is only a single number 
		else if(first.indexOf("-") == -1){
			if(second.indexOf("-") == -1){
				if(second.equals(first)) 
					result = first;
				else
					result = first + " or " + second;
			}
			else{
				int secondDashIndex = second.indexOf("-");
				String secondLow = second.substring(1,secondDashIndex);
				String secondHigh = second.substring(secondDashIndex + 1, second.length() - 1);
				int sLow = Integer.valueOf(secondLow);
				int sHigh = Integer.valueOf(secondHigh);
				int fNum = Integer.valueOf(first);
				if(fNum >= sLow && fNum <= sHigh) 
					result = second;
				else if(fNum == sLow - 1) 
					result = result + first + "-" + sHigh + "]";
				else if(fNum == sHigh + 1) 
					result = result + sLow + "-" + first + "]";
				else result = first + " or " + second;
			}
		}
//The second octet is only a single number		
		else{
			int firstDashIndex = first.indexOf("-");
			String firstLow = first.substring(1,firstDashIndex);
			String firstHigh = first.substring(firstDashIndex + 1, first.length() - 1);
			int fLow = Integer.valueOf(firstLow);
			int fHigh = Integer.valueOf(firstHigh);
			int sNum = Integer.valueOf(second);
			if(sNum >= fLow && sNum <= fHigh) 
				result = first;
			else if(sNum == fLow - 1) 
				result = result + second + "-" + fHigh + "]";
			else if(sNum == fHigh + 1) 
				result = result + fLow + "-" + second + "]";
			else result = first + " or " + second;
		}			
	}
 	return result;
 }

 public String getIPaddr()
 {
 	return IPaddr;
 }	

 public void setIPaddr(String ipAddr)
 {
 	IPaddr = ipAddr;
 }	
}
