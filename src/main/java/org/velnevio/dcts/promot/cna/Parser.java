/*
 * Reads a network description from a directory: parse opens the reactions and metabolites files,
 * then the optional metabolites_notes and reactions_notes files, and passes each line to a line
 * parser. Each line parser resets and fills the shared per-line fields. It then builds a Reaction
 * or Metabolite from them and stores it in idReactionMap or idMetaboliteMap under the line's first
 * token. The notes files are read last because parseNotesLine only attaches notes to entries
 * already in those maps. parsePara separately reads app_para.m, keeping a fixed header and
 * collecting fluxmap names and images into para_names and para_images.
 */
package org.velnevio.dcts.promot.cna;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

import org.velnevio.dcts.promot.util.D;

/** 
 * Reads the reactions, metabolites and notes files of a network directory.
 */ 
public class Parser {

    // values of the line parsed most recently
     
    String fullName;
    /**
     * Fourth token of a metabolites line, kept as text without interpretation.
     */
    String unused;
    /**
     * Full text of the line being parsed, passed on so each created Reaction or Metabolite carries
     * its source text.
     */
    String line ;
    /**
     * Parallel with inputCoefficients: the coefficient at index i belongs to the identifier at
     * index i; both lists are recreated for every reactions line.
     */
    List<String> inputIdentifier ;
    List<Double>  inputCoefficients;
    double  outputCoefficient ;
    String  outputIdentifier ;
      
    boolean incompleteTruthTable ;
    int timeScale ;
    boolean excludeInAnalysis ;
    double monotony ;
    
    /**
     * First token of the current line, used as the map key; for notes lines it selects the entry
     * that receives the notes.
     */
    String identifier ;
    double defaultValue ;
    int x;
    int y ;

    /**
     * number of the map the element is drawn on
     */
    int mapNumber;

    /**
     * type of the text box the element is drawn in
     */
    int textboxType ;
     
    /**
     * In parse it is zero-based, starting at -1 and incremented before each line so the first line
     * is 0; parsePara reuses it as a header counter starting at 1.
     */
    int sourceLine; // line number within the file being parsed

    String notes;

    /**
     * A later line with the same identifier replaces the earlier entry, because put overwrites.
     */
    public Map<String, Reaction> idReactionMap; // for temp storage for incoming reactions
    public Map<String, Metabolite> idMetaboliteMap; // for temp storage of incoming metabolites
    
    /**
     * parsePara hands these same list objects to App_Para, so fluxmap entries added there
     * accumulate here across calls.
     */
    public List<String> para_names;
    public List<String> para_images;

    public String basePath = null;

    /**
     * Replaced by a new list for every reactions line, so each created Reaction keeps its own list
     * of negated identifiers without the leading '!'.
     */
    public List<String> negatedInputs = new ArrayList<String>();
    
    /** 
     * Constructor for Parser. 
     */ 
    public Parser()
    {
        // The maps are filled by parse and never cleared, so calling parse twice on one Parser
        // merges both directories' entries.
        idMetaboliteMap = new HashMap<String, Metabolite>();
        idReactionMap = new HashMap<String, Reaction>();
        
        para_names = new ArrayList<String>();
        para_images = new ArrayList<String>();
    }
    
    /** Main parsing routine. 
     * @param basePath the path to the directory containing the network files
     * @return always true
     */
    boolean parse(String basePath) throws FileNotFoundException
    {
        // File names are appended directly to basePath, so it must end with a path separator; if
        // it is not a directory nothing is read and true is still returned.
        File testFile = new File(basePath);
        if (testFile.isDirectory())
        {
            //  basePath is a directory, process it
            {
                // read reactions file
                {
                    BufferedReader r = null;
                    try {
                        r = new BufferedReader(new FileReader(basePath + "reactions"));

                        String temp;

                        // Starts at -1 so the increment before parsing gives the first line number
                        // 0.
                        sourceLine = -1;

                        temp = r.readLine();
                        sourceLine++;
                        if (temp != null)
                            parseLineOrSkip(temp, true);

                        if (temp != null)
                            temp = r.readLine();

                        while (temp != null) {
                            sourceLine++;
                            //  there is data on this line
                            parseLineOrSkip(temp, true);

                            temp = r.readLine();
                        }

                    } catch (FileNotFoundException e) {
                        throw e;
                    } catch (IOException e) {
                        System.err.println(e.getLocalizedMessage());
                        e.printStackTrace();
                    } finally {
                        // r is still null when opening the file failed, which closeQuietly
                        // accepts.
                        closeQuietly(r);
                    }
                }

                // read metabolites file
                {
                    BufferedReader r = null;
                    try {
                        // If this file is missing, parse throws after the reactions are already
                        // stored in idReactionMap.
                        r = new BufferedReader(new FileReader(basePath + "metabolites"));

                        String temp;
                        sourceLine = -1;
                        temp = r.readLine();
                        sourceLine++;
                        if (temp != null)
                            parseLineOrSkip(temp, false);

                        if (temp != null)
                            temp = r.readLine();
                        while (temp != null) {
                            sourceLine++;
                            parseLineOrSkip(temp, false);

                            temp = r.readLine();
                        }

                    } catch (FileNotFoundException e) {
                        throw e;
                    } catch (IOException e) {
                        System.err.println(e.getLocalizedMessage());
                        e.printStackTrace();
                    } finally {
                        closeQuietly(r);
                    }
                }

                // read metabolites_notes file

                // the notes file is optional
                BufferedReader r = null;
                try {
                    // Notes lines are not counted in sourceLine; a missing notes file is skipped
                    // without a message.
                    r = new BufferedReader(new FileReader(basePath + "metabolites_notes"));

                    String temp;

                    temp = r.readLine();
                    if (temp != null)
                        parseNotesLine(temp);

                    if (temp != null)
                        temp = r.readLine();

                    while (temp != null) {
                        parseNotesLine(temp);

                        temp = r.readLine();
                    }
                } // try
                catch (FileNotFoundException e) {
                    // missing notes file is ignored
                }
                catch (IOException e) {
                    System.err.println(e.getLocalizedMessage());
                    e.printStackTrace();
                }
                finally {
                    closeQuietly(r);
                }

                // read reactions_notes file

                // the notes file is optional
                r = null;
                try {
                    // parseNotesLine looks in the metabolite map first, so an identifier present
                    // in both maps gets these notes on its metabolite only.
                    r = new BufferedReader(new FileReader(basePath + "reactions_notes"));

                    String temp;

                    temp = r.readLine();
                    if (temp != null)
                        parseNotesLine(temp);

                    if (temp != null)
                        temp = r.readLine();

                    while (temp != null) {
                        parseNotesLine(temp);

                        temp = r.readLine();
                    }
                } // try
                catch (FileNotFoundException e) {
                    // missing notes file is ignored
                }
                catch (IOException e) {
                    System.err.println(e.getLocalizedMessage());
                    e.printStackTrace();
                }
                finally {
                    closeQuietly(r);
                }
            } // it is a directory
        } // end if it is a directory
        return true;
    }


    /** Parses the parameter file app_para.m. 
     * @param basePath the path to the directory containing the parameter file
     * @return always true
     */
    boolean parsePara(String basePath) throws FileNotFoundException
    {
        File testFile = new File(basePath);
        if (testFile.isDirectory())
        {
            BufferedReader r = null;
            try {
                r = new BufferedReader(new FileReader(basePath + "app_para.m"));

                String temp;
                // The App_Para object is local and not returned; only its names and images lists
                // outlive the call, since they are this parser's para_names and para_images.
                App_Para para = new App_Para();
                para.names = para_names;
                para.images = para_images;
                
                //  dump header
                sourceLine = 1;
                // Reads exactly 14 lines while sourceLine goes from 1 to 14 into firstLines; a
                // shorter file adds null entries. sourceLine ends at 15, the line number shown in
                // the warning below.
                while (sourceLine < 15) {
                    temp = r.readLine();
                    para.firstLines.add(temp);
                    sourceLine++;
                }

                temp = r.readLine();
                // The 15th line must open the fluxmaps assignment; otherwise only the warning is
                // printed and nothing more is read.
                if (temp == null || !temp.startsWith("fluxmaps={")) 
                {
                    System.err.println("Warning expected fluxmaps assignment at line: " + sourceLine
                            + " in file: " + basePath + "app_para.m");  
                }
                else
                {
                    // read a fluxmap entry
                    temp = r.readLine();
                    
                    // Entries run until a line starting with "};" or end of file; a line yielding
                    // fewer than two tokens throws NoSuchElementException, which is not caught
                    // here.
                    while (temp != null && !temp.startsWith("};")) {
                        parseParaLineFluxmaps(temp, para);

                        // read another fluxmap entry
                        temp = r.readLine();
                    }
                }

                
            } // try
            catch (IOException e) {
                System.err.println(e.getLocalizedMessage());
                e.printStackTrace();
            }
            finally {
                closeQuietly(r);
            }
        } // end if it is a directory
        return true;
    }

    
    /**
     * Close errors are only printed, so they never hide the exception or result of the read that
     * came before.
     */
    private static void closeQuietly(BufferedReader r)
    {
        if (r == null)
            return;
        try {
            r.close();
        } catch (IOException e) {
            System.err.println(e.getLocalizedMessage());
        }
    }

    /**
     * parseDouble throws NumberFormatException and the tokenizer throws NoSuchElementException
     * when a line runs short. Both only print the line and skip it. Since storing in the map is
     * the last step of each line parser, nothing is kept from a skipped line.
     */
    private void parseLineOrSkip(String temp, boolean reaction)
    {
        try {
            if (reaction)
                parseReactionsLine(temp);
            else
                parseMetabolitesLine(temp);
        } catch (NumberFormatException | NoSuchElementException e) {
            System.err.println("skipping line " + sourceLine + ": " + temp);
        }
    }

    /**
     * The lists are passed as they are; this works because parseReactionsLine creates fresh lists
     * for every line before calling this.
     */
    Reaction createReaction()
    {
        return new Reaction(inputIdentifier,  inputCoefficients,    outputCoefficient,
                outputIdentifier,  incompleteTruthTable,  timeScale, excludeInAnalysis,
                monotony,  defaultValue,  x,  y,  mapNumber,
                textboxType,    negatedInputs,  sourceLine, line);
    }

    Metabolite createMetabolite()
    {
        return new Metabolite(
                fullName,  unused,  defaultValue,  x,  y,  mapNumber,
                textboxType,  sourceLine,  line);
    }

    /**
     * "#" stands for NaN; every 'd' or 'D' becomes 'e', so "1d5" parses as 1e5 = 100000.0.
     */
    double parseDouble(String token)
    {
        if (token.compareTo("#") == 0)
            return Double.NaN;

        token = token.replaceAll("[dD]", "e"); // accept exponents written with 'd', e.g. 1d5
        
        return Double.parseDouble(token);
    }

    /**
     * Only the exact token "1" is true; "1.0", "true" and anything else give false.
     */
    boolean parseBoolean(String token)
    {
        if (token.compareTo("1") == 0)
            return true;
        return false;
    }

    /**
     * The token is read as a double and rounded, so "2.6" gives 3 and "1d2" gives 100; an
     * unparsable token is passed to D.ebug and -1 is returned.
     */
    int parseInt(String token)
    {
        try
        {
            // parse as double and round it to an int
            token = token.replaceAll("[dD]", "e"); // accept exponents written with 'd', e.g. 1d5
            double temp = Double.parseDouble(token);
            return (int)Math.round(temp);
        }
        catch (NumberFormatException e)
        {
            D.ebug(e.getLocalizedMessage());
        }
        
        return -1;
    }

    boolean testNot(String token)
    {
        
        if(token.startsWith("!") )
            return true;
        else
            return false;
    }
    
    /**
     * Drops the first character; callers only use it after testNot, so the removed character is
     * '!'.
     */
    String removeNot(String testToken)
    {
        return testToken.substring(1);
    }

    /**
     * Reads the per-line fields, so the output only reflects the last line handled by
     * parseReactionsLine.
     */
    String outputParsedReactionsLine()
    {
        StringBuffer b = new StringBuffer("Identifier: " + identifier);
        b.append("\n");
        for(int i = 0 ; i < inputIdentifier.size() ; i++)
        {
            String id = inputIdentifier.get(i) ;

            b.append("input coefficient: " + inputCoefficients.get(i));
            b.append("identifier: " + id) ;

            if(i < inputIdentifier.size() - 1)
                b.append(" + ") ;
        }
        b.append(" = " + outputCoefficient + " " + outputIdentifier+ " default Value: " + defaultValue) ;

        if(incompleteTruthTable)
            b.append("\n somehow \n");

        b.append("timeScale: " + timeScale + " excludeInAnalysis " + excludeInAnalysis +
        " X: " + x + " Y: " + y + " Map Number: " + mapNumber + " Text Box Type: " + textboxType + " monotony: " + monotony + " source line: " + sourceLine) ;

        return b.toString();
    }

    String outputParsedMetabolitesLine()
    {
        StringBuffer b = new StringBuffer("Identifier: " + identifier);
        b.append("full name: " + fullName + " default Value: " + defaultValue) ;

        b.append("unused: " + unused +" X: " + x + " Y: " + y + " Map Number: " + mapNumber + " Text Box Type: " + textboxType + " source line: " + sourceLine);        
        
        return b.toString();
    }

    String outputParsedNotesLine()
    {
        StringBuffer b = new StringBuffer("Identifier: " + identifier + " notes: " + notes + "\n");

        return b.toString();
    }

    /**
     * Reads the stored Reaction instead of the per-line fields, so it also shows the notes
     * attached later.
     */
    static String outputParsedReaction(String ident, Reaction r)
    {
        StringBuffer b = new StringBuffer("Identifier: " + ident);

        for(int i = 0 ; i < r.inputIdentifier.size() ; i++)
        {
            String id = r.inputIdentifier.get(i) ;

            b.append("input coefficient: " + r.inputCoefficients.get(i));
            b.append("identifier: " + id) ;

            if(i < r.inputIdentifier.size() - 1)
                b.append(" + ") ;
        }
        
        b.append(" = " + r.outputCoefficient + " " + r.outputIdentifier+ " default Value: " + r.defaultValue) ;

        b.append(" somehow: " + r.incompleteTruthTable + " timeScale: " + r.timeScale + " excludeInAnalysis "
                + r.excludeInAnalysis + " X: " + r.x + " Y: " + r.y + " Map Number: " + r.mapNumber + " Text Box Type: " +
                r.textboxType + " monotony: " + r.monotony);

        b.append(" notes: " + r.notes + "\n" + " source line: " + r.sourceLine);

        return b.toString();
    }

    static String outputParsedMetabolite(String ident, Metabolite m)
    {
        StringBuffer b = new StringBuffer("Identifier: " + ident);
        b.append("full name: " + m.fullName + " default Value: " + m.defaultValue) ;

        b.append("unused: " + m.unused +" X: " + m.x + " Y: " + m.y + " Map Number: " + m.mapNumber + " Text Box Type: "
                + m.textboxType) ;
        
        b.append(" notes: " + m.notes + "\n" +  " source line: " + m.sourceLine) ;
        
        return b.toString();
    }

    
    /**
     * parses a reactions line into our basic instance variables.
     * @param line the reaction line we're to parse.
     */
    void parseReactionsLine(String line)
    {
        // All fields are reset before any check, so a line that returns early cannot leave values
        // from the previous line in the fields.
        this.line = line;
        StringTokenizer tokenizer = new StringTokenizer(line);
        
        String testToken = null;
        String testToken2 = null;
        
        inputIdentifier = new ArrayList<String>();
        inputCoefficients = new ArrayList<Double>(); 
        negatedInputs = new ArrayList<String>();
        outputCoefficient = Double.NaN;
        outputIdentifier = null;
        defaultValue = Double.NaN;
         
        incompleteTruthTable = false;
        timeScale = -1; 
        excludeInAnalysis = false; 
        x = -1;
        y = -1;
        mapNumber = -1;
        textboxType = -1;
        monotony = 0; 
         
        // Eleven tokens is the shortest valid form, "mue | " followed by nine values; shorter
        // lines print a message and store nothing.
        if(tokenizer.countTokens() < 11)
        {
            System.err.println("got only " + tokenizer.countTokens() + " tokens (more than 11 exprected) from string: " + line);
            return;
            
        }
        
        // first token compare to "mue"
        identifier = tokenizer.nextToken();

        // otherwise parse the inputs and the output
        if(!identifier.equalsIgnoreCase("mue"))
        {
            testToken = tokenizer.nextToken() ; 
            // Each pass consumes one input. For "A + 2 !B =": "A" is followed by "+", so A gets
            // 1.0 and testToken moves to "2". Then "2" is followed by "!B", so it is the
            // coefficient 2.0, B goes to negatedInputs, and testToken becomes "=".
            while(testToken.compareTo("=") != 0)
            {
                if(testToken.compareTo("+") == 0)
                {
                    testToken = tokenizer.nextToken() ; // it's "+", advance to the next token
                }
                
                // coefficient followed by identifier, or identifier followed by an operator?
                testToken2 = tokenizer.nextToken() ;
                // An input without a coefficient must be followed by "+"; if "=" comes right after
                // it, the method prints a message and returns without storing.
                if((testToken2.compareTo("=") == 0)||(testToken2.compareTo("+") == 0))
                {
                   if(testToken2.compareTo("+") == 0)
                   {
                       // testToken is an identifier without coefficient
                       inputCoefficients.add(Double.valueOf(1));
                       if(testNot(testToken))
                       {
                           negatedInputs.add(removeNot(testToken));
                       }
                       // The stored identifier keeps its '!' while negatedInputs holds it without.
                       inputIdentifier.add(testToken);
                       testToken = tokenizer.nextToken() ; // advance to the next input
                   }
                   else
                   {
                       System.err.println("expected '+' next input or '+' got: " + testToken2 + "exiting.");
                       return;
                   }
                }
                else // otherwise testToken is the coefficient
                {
                    inputCoefficients.add(Double.valueOf(parseDouble(testToken)));
                    if(testNot(testToken2))
                    {
                        negatedInputs.add(removeNot(testToken2));
                    }
                    inputIdentifier.add(testToken2);
                    testToken = tokenizer.nextToken() ;
                }
            } // continue if not '='

            if(testToken.compareTo("=") != 0)
            {
                System.err.println("expected '=' found: " + testToken + "exiting.");
                return;
            }

            testToken = tokenizer.nextToken() ; //hop over "="
           // When "=" is followed directly by "|" there is no output, and outputIdentifier and
           // outputCoefficient keep their reset values null and NaN.
           if(testToken.compareTo("|") != 0)
           {
               // outputCoef outputToken [ | ...
               testToken2 = tokenizer.nextToken(); 

               // For "= 3 C |" the pair gives output C with coefficient 3.0.
               if(testToken2.compareTo("|") != 0)
               {
                  outputIdentifier = testToken2;
                  outputCoefficient  = parseDouble(testToken);
               }
               else // it must be  outputToken | ....
               {
                   outputIdentifier = testToken;
                   outputCoefficient  = 1;
               }
               //advance to next token
               testToken = tokenizer.nextToken() ;
            }
        } // not mue 
        else  /*if mue has been encountered */
        {
            // advance to '|'
            testToken = tokenizer.nextToken() ; 
        }

        // Any layout must arrive at "|" here; otherwise a message is printed and nothing is
        // stored.
        if(testToken.compareTo("|") != 0)
        {
            System.err.println("expected '|' found: " + testToken + " exiting.");
            return;
        }
        
        // Nine tokens are the minimum; tokens after monotony are ignored.
        if(tokenizer.countTokens() < 9)
        {
            System.err.println("to few tokens remaining, needed 9 tokens found: " + tokenizer.countTokens() + " exiting.");
            return;
        }
        
        // Trailing values in fixed order: default value, incomplete truth table flag, time scale,
        // exclude flag, x, y, map number, text box type, monotony.
        testToken = tokenizer.nextToken() ;
        defaultValue = parseDouble(testToken);

        //incom truthtab
        testToken = tokenizer.nextToken() ; // '1' means true, anything else false
        incompleteTruthTable = parseBoolean(testToken);

        //timescale
        testToken = tokenizer.nextToken() ;
        timeScale = parseInt(testToken);

        //excludeInAnalysis
        testToken = tokenizer.nextToken() ; // '1' means true, anything else false
        excludeInAnalysis = parseBoolean(testToken);

        //x
        testToken = tokenizer.nextToken() ;
        x = parseInt(testToken);

        //y
        testToken = tokenizer.nextToken() ;
        y = parseInt(testToken);

        //mapNumber
        testToken = tokenizer.nextToken() ;
        mapNumber = parseInt(testToken);

        //textboxType
        testToken = tokenizer.nextToken() ;
        textboxType = parseInt(testToken);

        //monotony
        testToken = tokenizer.nextToken() ; 
        monotony = parseDouble(testToken); 


        // the whole line is parsed, store the reaction
        
        idReactionMap.put(identifier, createReaction());
        
        return;
    }

    
    
    /**
     * parses a metabolites line into our instance variables and stores the metabolite. 
     */ 
    void parseMetabolitesLine(String line)
    {
        // initialize the vars
        this.line = line;
        StringTokenizer tokenizer = new StringTokenizer(line);
        
        String testToken = null;
        
        // Reset so that an early return leaves defaults; identifier and fullName are overwritten
        // just below.
        defaultValue = Double.NaN;
        unused = null;
        
        x = -1;
        y = -1;
        mapNumber = -1;
        textboxType = -1;
        
        // A line with fewer than two tokens throws NoSuchElementException here, and
        // parseLineOrSkip skips it.
        identifier = tokenizer.nextToken();
        fullName = tokenizer.nextToken();

        // Six more tokens are required after the name; extra tokens are ignored.
        if(tokenizer.countTokens() < 6)
        {
            System.err.println("to few tokens remaining, needed 6 tokens found: " + tokenizer.countTokens()+ " exiting.");
            return;
        }
        
        testToken = tokenizer.nextToken();
        defaultValue = parseDouble(testToken);

        // and then skip the unused
        unused = tokenizer.nextToken();
        
        testToken = tokenizer.nextToken();
        x = parseInt(testToken);

        testToken = tokenizer.nextToken();
        y = parseInt(testToken);

        testToken = tokenizer.nextToken();
        mapNumber = parseInt(testToken);

        testToken = tokenizer.nextToken();
        textboxType = parseInt(testToken);
        
        // at this point we've finished off parsing the line 
        // so add it to our metabolite map
        
        idMetaboliteMap.put(identifier,createMetabolite() );
        return;
    }


    
    /**
     *  parses a notes line and attaches the notes to the matching metabolite or reaction 
     */ 
    void parseNotesLine(String line)
    {
        StringTokenizer tokenizer = new StringTokenizer(line);
        notes = null;
        if (!tokenizer.hasMoreTokens())
            return;
        identifier = tokenizer.nextToken();

        Metabolite m;
        Reaction r;
        
        if(tokenizer.hasMoreTokens())
        {       
            notes = tokenizer.nextToken();
            // The notes run from the first word after the identifier to the end of the line, with
            // the inner spacing kept. The search starts at identifier.length() so it looks past
            // the identifier. Example: "A  some  text" gives "some  text".
            notes = line.substring(line.indexOf(notes, identifier.length()), line.length());
            
            // search for the Identifier in both the Metabolites table AND the Reactions table
            if(idMetaboliteMap.containsKey(identifier))
            {
                // if record exists update it's notes instance variables
                m = idMetaboliteMap.get(identifier);
                // setNotes changes the stored object itself; putting the same object back leaves
                // the map as it was.
                m.setNotes(notes);
                idMetaboliteMap.put(identifier, m);
            }
            else
            if(idReactionMap.containsKey(identifier))
            {
                // if record exists update it's notes instance variables
                r = idReactionMap.get(identifier);
                r.setNotes(notes);
                idReactionMap.put(identifier, r);
            }
            else
                System.err.println("Warning: Couldn't find identifier: " + identifier + " in Reaction or Metabolites Map.");
        }
    }

    
    /*
     * parses a "'name','image'" line of the fluxmaps assignment; the quotes are dropped 
     */ 
    public void parseParaLineFluxmaps(String temp, App_Para para)
    {
        // Splits on commas and apostrophes, so "'flux1','map1.png'," gives flux1 and map1.png.
        // Text before the first quote, such as leading spaces, would become the first token, so
        // entries must start with the quote.
        StringTokenizer t = new StringTokenizer(temp, ",'");
     
        para.names.add(t.nextToken());
        para.images.add(t.nextToken());
    }
    
    /**
     * Splits "name=value" on '='. "[1 2.5]" gives a list holding Integer 1 and Double 2.5, "3"
     * gives [3.0], and values starting with '{' add nothing. A line without '=' adds nothing, and
     * the name is returned in every case.
     */
    public String parseParaLine(String temp, App_Para para)
    {
        StringTokenizer t = new StringTokenizer(temp, "=");
        
        String varName = t.nextToken();
        String value = "";
        if(t.hasMoreTokens())
        {
            value = t.nextToken();
            // Whitespace after '=' stops the bracket from being recognised, and the value then
            // goes to Double.parseDouble, which throws NumberFormatException on the bracket.
            if(value.startsWith("["))
            {
                value = value.substring(1, value.lastIndexOf(']'));
                
                StringTokenizer t2 = new StringTokenizer(value);
                List<Number> numbers = new ArrayList<Number>();
                
                while(t2.hasMoreTokens())
                {
                    String token = t2.nextToken();
                    try
                    {
                        numbers.add(Integer.parseInt(token));
                    }
                    catch(NumberFormatException e)
                    {
                        numbers.add(Double.parseDouble(token));
                    }
                    
                }
                
                para.varMap.put(varName, numbers);
            }
            else if (value.startsWith("{"))
            {
                // values starting with '{' are ignored
            }
            else
            {
                List<Number> numbers = new ArrayList<Number>();
                numbers.add(Double.parseDouble(value));
                
                para.varMap.put(varName, numbers);
            }        
        }       
        
        return varName;
    }    

    
    /**
     * Parses a fixed directory and prints every reaction, twice per key, and then every
     * metabolite; a missing reactions or metabolites file is reported and whatever was read before
     * it is still printed.
     */
    public static void main(String[] args)
    {
        String basePath = "/scratch/user/CellNetAnalyzer/sigtoynet/";
        
        Parser p = new Parser();
        
        try {
            //  run the parser
            p.parse(basePath);
        } catch (FileNotFoundException e) {
            System.err.println(e.getLocalizedMessage());
        }
        
        
        Set<String> reactionkeyset =  p.idReactionMap.keySet();
        for(String key : reactionkeyset)
        {
            System.out.println("key: " + key + " reaction " + Parser.outputParsedReaction(key, p.idReactionMap.get(key)));
            System.out.println(Parser.outputParsedReaction(key, p.idReactionMap.get(key)));
        }


        Set<String> metabolitekeyset =     p.idMetaboliteMap.keySet();
        
        
        System.out.println("metabolite map keyset size: " + metabolitekeyset.size());
        
        for(String key : p.idMetaboliteMap.keySet())
        {
            System.out.println(Parser.outputParsedMetabolite(key, p.idMetaboliteMap.get(key)));
        }
    }
}
