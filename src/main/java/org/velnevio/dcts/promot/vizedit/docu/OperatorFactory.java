/*
 * Maps the tokens of a plain formula syntax to shared Operator instances, each of which rewrites
 * one occurrence into TeX. Get builds every operator once. getOperator returns the same instance
 * each time, so toTex leaves in position where work may continue. buildOperator picks the rewrite
 * by token: plain substitution, a braced exponent or root, a fraction, or a sum or product with
 * index bounds.
 */
package org.velnevio.dcts.promot.vizedit.docu;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OperatorFactory
{
	private static OperatorFactory instance = null;
	String operation;
	/**
	 * A LinkedHashMap, so getOperatorSet iterates in the order the constructor inserts.
	 */
	private Map<String, Operator> operations;

	private OperatorFactory()
	{
		operations = new LinkedHashMap<String, Operator>();
		//Den einzelnen Operatoren Operationen zuweisen
		//Reihenfolge ist zu beachten, weil \sin und \cos z.B. nicht anhand des sin \bot ersetzt werden
		//dürfen -- mit jedem sin würde sonst auch die Bezeichnung des TeX-Äquivalents vor ersetzt werden
		operations.put("_", buildOperator("_", "\\_"));
		operations.put("/", buildOperator("/", "/"));
		operations.put("^", buildOperator("^", "^{"));
		operations.put(":sqrt", buildOperator(":sqrt", "\\sqrt{"));
		operations.put("*", buildOperator("*", " \\cdot "));
		operations.put("+", buildOperator("+", "+"));
		operations.put("-", buildOperator("-", "-"));
		operations.put(":sin", buildOperator(":sin", "\\sin "));
		operations.put(":cos", buildOperator(":cos", "\\cos "));
		operations.put(":tan", buildOperator(":tan", "\\tan "));
		operations.put(":arcsin", buildOperator(":arcsin", "\\arcsin "));
		operations.put(":arccos", buildOperator(":arccos", "\\arccos "));
		operations.put(":arctan", buildOperator(":arctan", "\\arctan "));
		operations.put(":sinh", buildOperator(":sinh", "\\sinh "));
		operations.put(":cosh", buildOperator(":cosh", "\\cosh "));
		operations.put(":tanh", buildOperator(":tanh", "\\tanh "));
		operations.put(":arcsinh", buildOperator(":arcsinh", "\\arcsinh "));
		operations.put(":arccosh", buildOperator(":arccosh", "\\arcosh "));
		operations.put(":arctanh", buildOperator(":arctanh", "\\arctanh "));
		operations.put("(", buildOperator("(", "\\left("));
		operations.put(")", buildOperator(")", "\\right)"));
		operations.put(":prod", buildOperator(":prod", "\\prod"));
		operations.put(":sum", buildOperator(":sum", "\\sum"));
	}
	
	/**
	 * Liefert ein Set mit allen vorhandenen Operationen zurueck
	 */
	public Set<String> getOperatorSet()
	{
		return operations.keySet();	
	}
	
	public static OperatorFactory Get()
	{
		if (instance == null)
			instance = new OperatorFactory();
		return instance;
	}

	public Operator getOperator(String s)
	{
		Operator op = operations.get(s);
		if (op != null)
			op.setPosition(0);
		return op;
	}
	
	private Operator buildOperator(String s, final String replacement)
	{
		Operator result = null;
		// Springt auf das Ende des Operators
		if (s.equals("+") || s.equals("*") || s.equals("-") || s.equals(":sin") || s.equals("(") || s.equals(")") || s.equals("_") || s.equals(":cos") || s.equals(":tan") || s.equals(":sinh") || s.equals(":cosh") || s.equals(":tanh") || s.equals(":arcsin") || s.equals(":arccos") || s.equals(":arctan") || s.equals(":arccosh") || s.equals(":arcsinh") || s.equals(":arctanh"))
		{
			// Replaces the token at pos and sets position just past the inserted text. "a*b" at
			// pos 1 becomes "a \cdot b" with position 8, the index of b.
			result = new Operator(s, replacement)
			{
				@Override
				public String toTex(String s, int pos)
				{
					String start = s.substring(0, pos);
					String end = s.substring(pos + operatorStr.length());
					position = pos + replacementStr.length();
					return start + replacementStr + end;
				}
			};
		}

		else if (s.equals("^") || s.equals(":sqrt"))
		{
			result = new Operator(s, replacement)
			{
				@Override
				public String toTex(String s, int pos)
				{
					// For "x^2+1" at pos 1, end is "2+1" and the operand runs to the first
					// delimiter outside brackets, which gives "x^{2}+1".
					String start = s.substring(0, pos);
					String end = s.substring(pos + 1);
					int startpos = findNextUnequal(end, ' ');

					String firstchar = s.substring(pos + operatorStr.length() + startpos, pos + operatorStr.length() + startpos + 1);

					int endpos = 0;
					if (firstchar.equals("(") || firstchar.equals(":"))
					{
						// A bracketed operand runs to its matching ")" and keeps its brackets:
						// "x^(a+b)*c" becomes "x^{(a+b)}*c".
						endpos = search(end, ')', '(', ')') + 1;
					}
					else
					{
						endpos = searchMultipleDelimiters(end, "+-*/)}");
						// searchMultipleDelimiters returns the last index when it finds no
						// delimiter. For "x^2" that is 0, equal to startpos, and the increment
						// takes in the digit, giving "x^{2}".
						if(endpos==startpos) endpos++; //im Fall ^2 etc.: direkt zweite Ziffer erfassen
					}

					end = end.substring(endpos);

					String replacement = replacementStr + s.substring(pos + operatorStr.length() + startpos, pos + 1 + endpos) + "}";
					
					position = pos + operatorStr.length();
					return start + replacement + end;
				}
			};
		}

		else if (s.equals("/"))
		{
			result = new Operator(s, replacement)
			{
				@Override
				public String toTex(String s, int pos)
				{
					String firstchar = s.substring(pos - 1, pos);
					String top = "";

					//Suche Zaehler / linke Seite
					int symbolstart = 0;
					if (firstchar.equals(")"))
					{
						symbolstart = searchReverse(s.substring(0, pos), '(', '(', ')');
						//Zeichen vor der Klammer -- alphanumerisches oder symbol
						String test = s.substring(pos - (symbolstart + 1), pos - symbolstart);
						if (!(test.equals("+") || test.equals("-") || test.equals("*") || test.equals("/")))
						{
							symbolstart = searchReverse(s.substring(0, pos), ':', '<', '>');
						}
					}
					else
					{
						symbolstart = searchMultipleDelimitersReverse(s.substring(0, pos), "(+-*/");
					}
					String start = s.substring(0, pos - symbolstart);
					top = s.substring(pos - symbolstart, pos);

					//Suche Nenner / rechte Seite
					firstchar = s.substring(pos + 1, pos + 2);
					int symbolend = 0;
					int offset = 0;
					// A bracketed denominator is placed without its brackets, and offset skips the
					// closing ")": "a+b/(c-d)*e" becomes "a+\frac{b}{c-d}*e".
					if (firstchar.equals("(") || firstchar.equals(":"))
					{
						symbolstart = pos+2; //neue Position fuer Startposiotion -- Klammer ueberspringen
						symbolend = search(s.substring(pos + 1), ')', '(', ')');
						offset = 1;
						if (firstchar.equals(":"))
						{
							// Function operators keep their colon and closing bracket.
							symbolstart = pos+1;
							symbolend++;
							offset = 0;
						}
					}
					else
					{
						symbolstart = pos+1; //neue Position fuer Startposiotion -- Sonderzeichen ueberspringen
						// A plain denominator stops before the next delimiter: "a+b/c-d" gives
						// bottom "c" and rest "-d", so the result is "a+\frac{b}{c}-d".
						symbolend = searchMultipleDelimiters(s.substring(pos + 1), "+-*/)}");
					}
					String bottom = s.substring(symbolstart, pos + symbolend + 1);

					// Fraktion konstruieren
					String fraction = "\\frac{" + top + "}{" + bottom + "}";
					//Rest inkl. Operator ggf.
					String end = s.substring(pos + 1 + symbolend + offset);

					// Unlike the other branches, position moves up by one from its current value
					// instead of being set from pos.
					position++;
					return start + fraction + end;
				}
			};
		}// ende /
		else if (s.equals(":prod") || s.equals(":sum"))
		{
			result = new Operator(s, replacement)
			{
				/**
				 * Wandelt einen Summen- bzw. Produktausdruck in einen TeX-Anteil mit Index
				 * um.
				 */
				@Override
				public String toTex(String s, int pos)
				{
					// Expects "<index,start,end>" after pos. The index runs up to the first comma
					// and the start value up to the second. Then comes one character as the end
					// name, and the rest up to ">" is the end value. ":prod<k,0,N-1>" yields
					// "\displaystyle{\prod_{k=0}^{N-1}}".
					String start = s.substring(0, pos);

					// Index/Laufvar:
					int openBracket = s.indexOf('<', pos);
					int commapos1 = s.indexOf(',', pos);
					String index = s.substring(openBracket + 1, commapos1);

					//Wert der Laufvar:
					int commapos2 = s.indexOf(',', commapos1 + 1);
					String indexval = s.substring(commapos1 + 1, commapos2);

					//Namen des letzten Eintrag:
					String endname = s.substring(commapos2 + 1, commapos2 + 2);

					//Wert des letzten Ensprechend Endwertes
					int closeBracket = s.indexOf('>', pos);
					String endvalue = s.substring(commapos2 + 2, closeBracket);

					//Zu ersetzende Formel mit Laufvar und Endwert formulieren
					String prod = "\\displaystyle{" + replacementStr + "_{" + index + "=" + indexval + "}^{" + endname + endvalue + "}}";
					int len = prod.length();
					//Rest anhaengen
					String end = s.substring(closeBracket + 1);
					// Position grows by the inserted length instead of being set.
					position += len;
					return start + prod + end;
				}
			};
		}// ende :sum
		return result;
	}
}
