package org.velnevio.dcts.promot.vizedit.docu;

import java.util.Arrays;

/**
 * Base of the TeX converters; the default toTex returns the input unchanged. Subclasses rewrite
 * one occurrence at pos and set position to where scanning continues.
 */
public abstract class Operator
{
	protected int position; //enthaelt Position, wohin das Zeichen zurueckgesetzt wird
	protected String replacementStr;
	protected String operatorStr;

	public Operator(String operatorStr, String replacementStr)
	{
		this.operatorStr = operatorStr;
		this.replacementStr = replacementStr;
		position = 0;
	}
	
	/* **************************************
	 * Funktionen/getter:
	 */
	
	public int getPosition()
	{
		return position;
	}

	public void setPosition(int pos)
	{
		position = pos;
	}

	/* *************************************
	 * Hauptfunktionen
	 */
	
	/**
	 * Wandelt die Eingabe zeichenweise in TeX-Code um, indem jeweilige Operation in Zeichen-Folgen umgeschrieben werden
	 * 
	 * Bsp: bei Division wird jedes / durch \frac{} ersetzt
	 * -- es wird das jeweilige Pendant gesucht und durch eine TeX-passende Syntax erstetzt
	 */
	public String toTex(String s, int pos)
	{
		return s;
	}

	public static int getPosition(String s, String operation, int start)
	{
		return s.indexOf(operation, start);
	}

	/* **************************************
	 * Hilfsfunktionen/String-Suche
	 */
	/**
	 * Sucht umgekehrt nach einem der in delims aufgefuehrten Zeichen
	 */
	protected static int searchMultipleDelimitersReverse(String s, String delims)
	{
		// The result is an index into the reversed string, e.g. "x+ab" reversed is "ba+x", so '+'
		// gives 2, the number of characters after it.
		return searchMultipleDelimiters(new StringBuilder(s).reverse().toString(), delims);
	}

	/**
	 * Sucht nach dem ersten Vorkommen eines Zeichens aus <code>delims</code> ausserhalb von Klammern. Ist dieses gefunden,
	 * wird dessen Position zurueckgegeben. Ansonsten wird die Position
	 * des LETZTEN Symbols zurueckgegeben
	 */
	protected static int searchMultipleDelimiters(String s, String delims)
	{
		char[] delimiter = delims.toCharArray();
		// binarySearch below requires the sorted array.
		Arrays.sort(delimiter);
		int counter = 0;
		char item;

		for (int i = 0; i < s.length(); i++)
		{
			item = s.charAt(i);
			if (counter == 0 && Arrays.binarySearch(delimiter, item) > -1)
			{
				return i;
			}
			if (item == '(')
			{
				counter++;
			}
			else if (item == ')')
			{
				counter--;
			}
		}
		return s.length() - 1;
	}

	/**
	 * Sucht umgekehrt nach dem Zeichen search
	 */
	protected static int searchReverse(String s, char search, char ignorestart, char ignoreend)
	{
		// Start and end are swapped because brackets appear mirrored in the reversed string; +1
		// makes the result a count from the end that includes the found character.
		return search(new StringBuilder(s).reverse().toString(), search, ignoreend, ignorestart) + 1;
	}
	
	/**
	 * If search equals ignoreend, the bracket that closes the first group is returned, e.g.
	 * "(a)b)" gives 2. Not found gives the last index.
	 */
	protected static int search(String s, char search, char ignorestart, char ignoreend)
	{
		boolean ignore = false;
		int count = 0;
		char item;
		for (int i = 0; i < s.length(); i++)
		{
			item = s.charAt(i);

			if (item == ignorestart)
			{
				ignore = true;
				count++;
			}
			else if (item == ignoreend)
			{
				count--;
				ignore = (count != 0);
			}
			
			if (!ignore && item == search)
			{
				return i;
			}
		}
		return s.length() - 1;
	}
	
	/* *****************
	 * andere Hilfsfunktionen
	 */
	protected int findNextUnequal(String s, char unequal)
	{
		char item;
		for (int i = 0; i < s.length(); i++)
		{
			item = s.charAt(i);
			if (item != unequal)
				return i;
		}
		return s.length();
	}

}
