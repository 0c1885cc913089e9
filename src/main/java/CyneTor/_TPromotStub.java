/*
 * Acts as a client-side proxy that turns each TPromot call into a remote CORBA request and turns
 * the reply back into a Java value or exception. Each operation opens a two-way request named
 * after the operation, writes any arguments in declaration order, invokes, and decodes the result
 * with a Helper or a primitive read. Server user exceptions arrive as ApplicationException and are
 * rebuilt by repository id, and any id the operation does not declare becomes an unchecked
 * MARSHAL. A RemarshalException makes the method call itself again, and a finally block always
 * hands the reply stream back to the ORB. The only state is the delegate inherited from
 * ObjectImpl, which the ORB sets or which readObject restores.
 */
package CyneTor;

//--------------------------------------------------------------------
//
// Stub for graphical interface to PROMOT
//
//--------------------------------------------------------------------
public class _TPromotStub extends org.omg.CORBA.portable.ObjectImpl implements CyneTor.TPromot {

  // Implementation of service 'freeIdent'
  public void freeIdent(int id)  {
    // The server dispatches on this exact operation string, so it must match the interface's
    // spelling; passing true to _request asks for a two-way call whose reply _invoke waits for.
    String _opName = "freeIdent";
    // _in starts as null and is set only once a reply or exception stream exists, so the finally
    // block below can always pass it on, even when nothing was received.
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      // The id goes out as a 32-bit CORBA long, so any Java int, negative values included, is sent
      // unchanged; the stub itself checks no range.
      _out.write_long(id);
      // _invoke blocks until the reply arrives; for this void operation the reply body is never
      // read, and _in is kept only so finally can release it.
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      // freeIdent declares no user exceptions, so the stream is taken only for release; whatever
      // id the server sent becomes the message of an unchecked MARSHAL.
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      // On a remarshal request the method calls itself with the same id, so the request is rebuilt
      // from scratch; each further remarshal adds one more nested call.
      freeIdent(id);
    } finally {
        // Runs on every exit path, including after a MARSHAL throw or a nested retry; on the retry
        // path _in is still null because _invoke never returned.
        _releaseReply(_in);
    }
  }

  // Implementation of service 'fetchIdent'
  public CyneTor.Ident fetchIdent(int anIndex)  throws CyneTor.ExLisp {
    // Sends anIndex as a long and decodes the reply through IdentHelper, so the caller gets an
    // Ident built from the reply stream.
    String _opName = "fetchIdent";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _out.write_long(anIndex);
      _in = _invoke(_out);
      // Decoding happens inside the try, so the finally block releases the reply even if
      // IdentHelper.read throws.
      CyneTor.Ident _result = CyneTor.IdentHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      // Repository ids are compared as exact strings, version suffix included; a server raising
      // ExLisp is rethrown as the checked CyneTor.ExLisp, while an id such as
      // IDL:CyneTor/ExFile:1.0 falls through to MARSHAL here.
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      // A retry returns the nested call's result, so the caller sees only the Ident from the
      // attempt that finally succeeded.
      return fetchIdent(anIndex);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'claimIdents'
  public int[] claimIdents(int number)  throws CyneTor.ExLisp {
    // number is written as a long, and the int array comes back through identitySequenceHelper,
    // which reads its own length prefix; claimIdents(3) therefore returns whatever length the
    // server encoded, not a length fixed by the stub.
    String _opName = "claimIdents";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _out.write_long(number);
      _in = _invoke(_out);
      int[] _result = CyneTor.identitySequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      // getId gives the repository id of the raised exception; only ExLisp is declared for this
      // operation, so every other id ends in MARSHAL.
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return claimIdents(number);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'deClaimIdents'
  public void deClaimIdents(int[] idents)  throws CyneTor.ExLisp {
    // Sends an int array through the same identitySequenceHelper that claimIdents reads with; the
    // sequence is length-prefixed, so an empty array sends length 0 and still makes a full round
    // trip.
    String _opName = "deClaimIdents";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      // The whole array is encoded before _invoke, so changes the caller makes to idents after
      // this point do not reach the server.
      CyneTor.identitySequenceHelper.write(_out, idents);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      // The retry re-encodes the caller's current idents array rather than a saved copy of the
      // first encoding.
      deClaimIdents(idents);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'setGCLimit'
  public void setGCLimit(int newLimit)  {
    // Only writes newLimit; any check on negative or zero values belongs to the server, since the
    // stub passes every int through unchanged.
    String _opName = "setGCLimit";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _out.write_long(newLimit);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      // Like every void operation here, the retry's result is discarded, and the outer finally
      // still runs after the nested call returns.
      setGCLimit(newLimit);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getGCLimit'
  public int getGCLimit()  {
    // No arguments are written, so the request carries only the operation; the reply body is a
    // single 32-bit long read straight into an int.
    String _opName = "getGCLimit";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      int _result = _in.read_long();
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getGCLimit();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'triggerGC'
  public void triggerGC()  {
    // Sends an empty two-way request, so the caller blocks until the server's reply comes back,
    // not merely until the request is sent.
    String _opName = "triggerGC";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      triggerGC();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'sbml2mdlUI'
  public void sbml2mdlUI(String sbmlFilename)  throws CyneTor.ExLisp, CyneTor.ExFile {
    // sbml2mdlUI declares two user exceptions, so the dispatch tests ExLisp and then ExFile; the
    // ids differ, so the order of the tests does not change which one is thrown.
    String _opName = "sbml2mdlUI";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      // The file name goes out as a CORBA string; the stub does no path handling of its own.
      _out.write_string(sbmlFilename);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      sbml2mdlUI(sbmlFilename);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'undoLastLoad'
  public void undoLastLoad()  throws CyneTor.ExLisp, CyneTor.ExFile {
    // Takes no arguments yet can raise ExLisp or ExFile, with the same two-step dispatch as
    // sbml2mdlUI.
    String _opName = "undoLastLoad";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      // Reached only when the id matched neither declared exception, for example an id with a
      // different version suffix.
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      undoLastLoad();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getRedefinitionSources'
  public CyneTor.propertyValue[] getRedefinitionSources()  throws CyneTor.ExLisp {
    // Reads an array of propertyValue through propertySequenceHelper; the array length comes from
    // the reply, so an empty sequence gives a zero-length array.
    String _opName = "getRedefinitionSources";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.propertyValue[] _result = CyneTor.propertySequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getRedefinitionSources();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'searchClasses'
  public CyneTor.PromotClassProxy[] searchClasses(String pattern)  throws CyneTor.ExLisp {
    // pattern is sent as it is, so any matching happens on the server; the reply is decoded as an
    // array of PromotClassProxy.
    String _opName = "searchClasses";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _out.write_string(pattern);
      _in = _invoke(_out);
      CyneTor.PromotClassProxy[] _result = CyneTor.PromotClassProxySequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return searchClasses(pattern);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'searchSlots'
  public CyneTor.PromotSlotProxy[] searchSlots(String pattern)  throws CyneTor.ExLisp {
    // Same request shape as searchClasses, but the reply is decoded by
    // PromotSlotProxySequenceHelper into PromotSlotProxy elements.
    String _opName = "searchSlots";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _out.write_string(pattern);
      _in = _invoke(_out);
      CyneTor.PromotSlotProxy[] _result = CyneTor.PromotSlotProxySequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return searchSlots(pattern);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getPromotClass'
  public CyneTor.PromotClassProxy getPromotClass(String className)  throws CyneTor.ExLisp, CyneTor.ExMissingClass {
    // Returns a single PromotClassProxy for className; besides ExLisp, the server may report
    // ExMissingClass, which is rebuilt by its own Helper.
    String _opName = "getPromotClass";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _out.write_string(className);
      _in = _invoke(_out);
      CyneTor.PromotClassProxy _result = CyneTor.PromotClassProxyHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      // Checked second; since the ids are distinct, an ExMissingClass reply skips the ExLisp test
      // and is thrown from here.
      if (_ex_id.equals("IDL:CyneTor/ExMissingClass:1.0"))
        throw CyneTor.ExMissingClassHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getPromotClass(className);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'loadMdlFile'
  public void loadMdlFile(CyneTor.CFile filename)  throws CyneTor.ExFile, CyneTor.ExLisp, CyneTor.ExBadArg, CyneTor.ExInvalidArg, CyneTor.ExSyntax, CyneTor.ExMissingArg, CyneTor.ExCompound {
    // loadMdlFile declares seven user exceptions; the dispatch below tests each id in turn, so an
    // ExSyntax reply fails four comparisons before ExSyntaxHelper rebuilds it.
    String _opName = "loadMdlFile";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      // The CFile argument is encoded by CFileHelper, the same Helper getMdlDir uses to decode its
      // result.
      CyneTor.CFileHelper.write(_out, filename);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExBadArg:1.0"))
        throw CyneTor.ExBadArgHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExInvalidArg:1.0"))
        throw CyneTor.ExInvalidArgHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExSyntax:1.0"))
        throw CyneTor.ExSyntaxHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExMissingArg:1.0"))
        throw CyneTor.ExMissingArgHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExCompound:1.0"))
        throw CyneTor.ExCompoundHelper.read(_in);
      // An id outside the seven declared ones, such as ExLocked, becomes a MARSHAL carrying that
      // id as its message.
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      loadMdlFile(filename);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'saveClasses'
  public void saveClasses(CyneTor.PromotClassProxy[] classes, CyneTor.CFile filename)  throws CyneTor.ExFile, CyneTor.ExLisp {
    // Arguments are written in parameter order, classes first and then filename; the server reads
    // them in that order, so swapping the writes would break decoding.
    String _opName = "saveClasses";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.PromotClassProxySequenceHelper.write(_out, classes);
      CyneTor.CFileHelper.write(_out, filename);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      // The retry re-encodes both arguments in the same order.
      saveClasses(classes, filename);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getMdlDir'
  public CyneTor.CFile getMdlDir()  throws CyneTor.ExLisp {
    // Decodes a CFile from the reply; setMdlDir writes the same type with the same Helper.
    String _opName = "getMdlDir";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.CFile _result = CyneTor.CFileHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getMdlDir();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'setMdlDir'
  public void setMdlDir(CyneTor.CFile dirname)  throws CyneTor.ExFile, CyneTor.ExLisp {
    // Unlike getMdlDir, this can also raise ExFile, tested first in the dispatch below.
    String _opName = "setMdlDir";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.CFileHelper.write(_out, dirname);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      setMdlDir(dirname);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'dependencySortClasses'
  public CyneTor.PromotClassProxy[] dependencySortClasses(CyneTor.PromotClassProxy[] classes)  throws CyneTor.ExLisp {
    // One sequence Helper encodes the input and decodes the output, so the returned array is a new
    // array read from the reply, not the array passed in.
    String _opName = "dependencySortClasses";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.PromotClassProxySequenceHelper.write(_out, classes);
      _in = _invoke(_out);
      CyneTor.PromotClassProxy[] _result = CyneTor.PromotClassProxySequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return dependencySortClasses(classes);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getReadStream'
  public CyneTor.NetReadStream getReadStream()  throws CyneTor.ExLisp {
    // Decodes a NetReadStream from the reply through NetReadStreamHelper; no arguments are sent.
    String _opName = "getReadStream";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.NetReadStream _result = CyneTor.NetReadStreamHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getReadStream();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'hasEmacs'
  public boolean hasEmacs()  {
    // The reply is a single CORBA boolean; no user exceptions are declared, so any id from the
    // server ends as MARSHAL.
    String _opName = "hasEmacs";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      boolean _result = _in.read_boolean();
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return hasEmacs();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'addStatusListener'
  public void addStatusListener(CyneTor.StatusListener stat)  throws CyneTor.ExLisp {
    // stat is encoded by StatusListenerHelper; removeStatusListener encodes its argument the same
    // way.
    String _opName = "addStatusListener";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.StatusListenerHelper.write(_out, stat);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      addStatusListener(stat);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'removeStatusListener'
  public void removeStatusListener(CyneTor.StatusListener stat)  throws CyneTor.ExLisp {
    // Mirrors addStatusListener in request shape and exception handling; only the operation name
    // differs.
    String _opName = "removeStatusListener";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.StatusListenerHelper.write(_out, stat);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      removeStatusListener(stat);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'addClient'
  public void addClient(CyneTor.Client c)  throws CyneTor.ExLisp {
    // c is encoded by ClientHelper; removeClient uses the same encoding, and clientCount reads an
    // int with no arguments.
    String _opName = "addClient";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.ClientHelper.write(_out, c);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      addClient(c);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'removeClient'
  public void removeClient(CyneTor.Client c)  throws CyneTor.ExLisp {
    String _opName = "removeClient";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.ClientHelper.write(_out, c);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      removeClient(c);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'clientCount'
  public int clientCount()  throws CyneTor.ExLisp {
    // The count arrives as a 32-bit long; the value is whatever the server reports at reply time.
    String _opName = "clientCount";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      int _result = _in.read_long();
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return clientCount();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'quitLisp'
  public void quitLisp()  throws CyneTor.ExLisp {
    // Sends an empty two-way request and waits for its reply; ExLisp is the only declared failure.
    String _opName = "quitLisp";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      quitLisp();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'unpublish'
  public void unpublish()  throws CyneTor.ExLisp {
    // Same empty request shape as quitLisp, under a different operation name.
    String _opName = "unpublish";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      unpublish();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getOptimizerOptions'
  public CyneTor.OptimizerOptions getOptimizerOptions()  throws CyneTor.ExLisp {
    // Getter of a get/set pair: the options value is decoded by OptimizerOptionsHelper, and
    // changing it takes a second request through setOptimizerOptions.
    String _opName = "getOptimizerOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.OptimizerOptions _result = CyneTor.OptimizerOptionsHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getOptimizerOptions();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'setOptimizerOptions'
  public void setOptimizerOptions(CyneTor.OptimizerOptions options)  throws CyneTor.ExLisp, CyneTor.ExFile {
    // Writes the whole options value in one request; besides ExLisp, the server may report ExFile.
    String _opName = "setOptimizerOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.OptimizerOptionsHelper.write(_out, options);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      setOptimizerOptions(options);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getDianaOptions'
  public CyneTor.DianaOptions getDianaOptions()  throws CyneTor.ExLisp {
    // Same getter shape as getOptimizerOptions, with DianaOptionsHelper decoding the reply.
    String _opName = "getDianaOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.DianaOptions _result = CyneTor.DianaOptionsHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getDianaOptions();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'setDianaOptions'
  public void setDianaOptions(CyneTor.DianaOptions options)  throws CyneTor.ExLisp, CyneTor.ExFile {
    // Writes a DianaOptions value; the two-step ExLisp and ExFile dispatch matches the other
    // options setters.
    String _opName = "setDianaOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.DianaOptionsHelper.write(_out, options);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      setDianaOptions(options);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getDivaOptions'
  public CyneTor.DivaOptions getDivaOptions()  throws CyneTor.ExLisp {
    // Decodes DivaOptions through DivaOptionsHelper; setDivaOptions writes the same type back.
    String _opName = "getDivaOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.DivaOptions _result = CyneTor.DivaOptionsHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getDivaOptions();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'setDivaOptions'
  public void setDivaOptions(CyneTor.DivaOptions options)  throws CyneTor.ExLisp, CyneTor.ExFile {
    // Setter paired with getDivaOptions; a read-modify-write of these options takes two separate
    // requests.
    String _opName = "setDivaOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.DivaOptionsHelper.write(_out, options);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      setDivaOptions(options);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getMdlOptions'
  public CyneTor.MdlOptions getMdlOptions()  throws CyneTor.ExLisp {
    // Decodes MdlOptions through MdlOptionsHelper.
    String _opName = "getMdlOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.MdlOptions _result = CyneTor.MdlOptionsHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getMdlOptions();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'setMdlOptions'
  public void setMdlOptions(CyneTor.MdlOptions options)  throws CyneTor.ExLisp, CyneTor.ExFile {
    // Writes an MdlOptions value and can raise ExLisp or ExFile.
    String _opName = "setMdlOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.MdlOptionsHelper.write(_out, options);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      setMdlOptions(options);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'validDivaSubnames'
  public String[] validDivaSubnames()  throws CyneTor.ExLisp {
    // The reply is a string sequence decoded by stringSequenceHelper into a String array whose
    // length the reply gives.
    String _opName = "validDivaSubnames";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      String[] _result = CyneTor.stringSequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return validDivaSubnames();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getGuiOptions'
  public CyneTor.guiOption[] getGuiOptions()  throws CyneTor.ExLisp {
    // Options here are an array of guiOption rather than one struct, decoded by
    // guiOptionSequenceHelper.
    String _opName = "getGuiOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.guiOption[] _result = CyneTor.guiOptionSequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getGuiOptions();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'setGuiOptions'
  public void setGuiOptions(CyneTor.guiOption[] options)  throws CyneTor.ExLisp, CyneTor.ExFile {
    // Encodes the whole guiOption array, length prefix included, so the server receives every
    // element in one request.
    String _opName = "setGuiOptions";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.guiOptionSequenceHelper.write(_out, options);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      setGuiOptions(options);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getFileSystem'
  public CyneTor.FileSystem getFileSystem()  throws CyneTor.ExLisp {
    // Decodes a FileSystem through FileSystemHelper; no arguments are sent.
    String _opName = "getFileSystem";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      CyneTor.FileSystem _result = CyneTor.FileSystemHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getFileSystem();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'deleteKb'
  public void deleteKb()  throws CyneTor.ExLisp, CyneTor.ExLocked {
    // The only operation here that can raise ExLocked, tested after ExLisp in the dispatch.
    String _opName = "deleteKb";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExLocked:1.0"))
        throw CyneTor.ExLockedHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      deleteKb();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'evaluateMdl'
  public void evaluateMdl(String command)  throws CyneTor.ExLisp, CyneTor.ExBadArg, CyneTor.ExInvalidArg, CyneTor.ExSyntax, CyneTor.ExMissingArg, CyneTor.ExCompound {
    // The command string is sent as it is; the reply can carry any of six declared exceptions, the
    // same set as loadMdlFile minus ExFile.
    String _opName = "evaluateMdl";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _out.write_string(command);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExBadArg:1.0"))
        throw CyneTor.ExBadArgHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExInvalidArg:1.0"))
        throw CyneTor.ExInvalidArgHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExSyntax:1.0"))
        throw CyneTor.ExSyntaxHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExMissingArg:1.0"))
        throw CyneTor.ExMissingArgHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExCompound:1.0"))
        throw CyneTor.ExCompoundHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      evaluateMdl(command);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'importSbmlFile'
  public CyneTor.PromotClassProxy[] importSbmlFile(CyneTor.CFile filename)  throws CyneTor.ExLisp, CyneTor.ExFile, CyneTor.ExCompound {
    // Sends a CFile and decodes the reply as an array of PromotClassProxy, so the caller gets the
    // classes the server reports for the file.
    String _opName = "importSbmlFile";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.CFileHelper.write(_out, filename);
      _in = _invoke(_out);
      CyneTor.PromotClassProxy[] _result = CyneTor.PromotClassProxySequenceHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExCompound:1.0"))
        throw CyneTor.ExCompoundHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return importSbmlFile(filename);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'exportSbmlFile'
  public void exportSbmlFile(CyneTor.PromotClassProxy aClass, CyneTor.NetReadStream options, CyneTor.CFile filename)  throws CyneTor.ExLisp, CyneTor.ExFile, CyneTor.ExCompound, CyneTor.ExInvalidModel {
    // Three arguments are written in order, class, options stream, then file, and the server must
    // read them in that same order.
    String _opName = "exportSbmlFile";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.PromotClassProxyHelper.write(_out, aClass);
      CyneTor.NetReadStreamHelper.write(_out, options);
      CyneTor.CFileHelper.write(_out, filename);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExCompound:1.0"))
        throw CyneTor.ExCompoundHelper.read(_in);
      // ExInvalidModel is declared only by the two export operations, so it is the last test
      // before MARSHAL.
      if (_ex_id.equals("IDL:CyneTor/ExInvalidModel:1.0"))
        throw CyneTor.ExInvalidModelHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      exportSbmlFile(aClass, options, filename);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'exportSbmlFileLevel1'
  public void exportSbmlFileLevel1(CyneTor.PromotClassProxy aClass, CyneTor.NetReadStream options, CyneTor.CFile filename)  throws CyneTor.ExLisp, CyneTor.ExFile, CyneTor.ExCompound, CyneTor.ExInvalidModel {
    // Identical in arguments and exceptions to exportSbmlFile; only the operation name sent to the
    // server differs.
    String _opName = "exportSbmlFileLevel1";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.PromotClassProxyHelper.write(_out, aClass);
      CyneTor.NetReadStreamHelper.write(_out, options);
      CyneTor.CFileHelper.write(_out, filename);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExFile:1.0"))
        throw CyneTor.ExFileHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExCompound:1.0"))
        throw CyneTor.ExCompoundHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExInvalidModel:1.0"))
        throw CyneTor.ExInvalidModelHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      exportSbmlFileLevel1(aClass, options, filename);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getStructureWriter'
  public CyneTor.StructureWriter getStructureWriter(CyneTor.PromotClassProxy c)  throws CyneTor.ExLisp, CyneTor.ExCompound {
    // Sends one PromotClassProxy and decodes a StructureWriter from the reply; ExCompound is
    // declared alongside ExLisp.
    String _opName = "getStructureWriter";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.PromotClassProxyHelper.write(_out, c);
      _in = _invoke(_out);
      CyneTor.StructureWriter _result = CyneTor.StructureWriterHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExCompound:1.0"))
        throw CyneTor.ExCompoundHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getStructureWriter(c);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getDianaWriter'
  public CyneTor.DianaWriter getDianaWriter(CyneTor.PromotClassProxy c)  throws CyneTor.ExLisp, CyneTor.ExCompound {
    // Same shape as getStructureWriter, but the reply is decoded by DianaWriterHelper.
    String _opName = "getDianaWriter";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.PromotClassProxyHelper.write(_out, c);
      _in = _invoke(_out);
      CyneTor.DianaWriter _result = CyneTor.DianaWriterHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      if (_ex_id.equals("IDL:CyneTor/ExCompound:1.0"))
        throw CyneTor.ExCompoundHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getDianaWriter(c);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getIdentity'
  public int getIdentity()  {
    // The int result is read through identityHelper rather than a bare read_long, so its encoding
    // follows that Helper.
    String _opName = "getIdentity";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      int _result = CyneTor.identityHelper.read(_in);
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getIdentity();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'hold'
  public void hold()  {
    // Declares no user exceptions, so any server-side failure reported as a user exception reaches
    // the caller as MARSHAL.
    String _opName = "hold";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      hold();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'free'
  public void free()  throws CyneTor.ExLisp {
    // Unlike hold, this declares ExLisp, which is rebuilt before the MARSHAL fallback.
    String _opName = "free";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      if (_ex_id.equals("IDL:CyneTor/ExLisp:1.0"))
        throw CyneTor.ExLispHelper.read(_in);
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      free();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'isEquivalent'
  public boolean isEquivalent(CyneTor.Ident other)  {
    // Encodes other with IdentHelper and reads one boolean back; the comparison itself is done by
    // the server.
    String _opName = "isEquivalent";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      CyneTor.IdentHelper.write(_out, other);
      _in = _invoke(_out);
      boolean _result = _in.read_boolean();
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return isEquivalent(other);
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'classId'
  public String classId()  {
    // The reply is a plain CORBA string read with read_string.
    String _opName = "classId";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      String _result = _in.read_string();
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return classId();
    } finally {
        _releaseReply(_in);
    }
  }

  // Implementation of service 'getChallenge'
  public int getChallenge()  {
    // The result is a 32-bit long, read directly like getGCLimit.
    String _opName = "getChallenge";
    org.omg.CORBA.portable.InputStream _in = null;
    try {
      org.omg.CORBA.portable.OutputStream _out = _request(_opName, true);
      _in = _invoke(_out);
      int _result = _in.read_long();
      return _result;
    } catch (org.omg.CORBA.portable.ApplicationException _ex) {
      _in = _ex.getInputStream();
      String _ex_id = _ex.getId();
      throw new org.omg.CORBA.MARSHAL(_ex_id);
    } catch (org.omg.CORBA.portable.RemarshalException _exr) {
      return getChallenge();
    } finally {
        _releaseReply(_in);
    }
  }

  /**
   * Repository ids this stub reports, the TPromot id first and then the Ident id.
   */
  private static String[]  ids = {
    "IDL:CyneTor/TPromot:1.0","IDL:CyneTor/Ident:1.0"};
  /**
   * clone hands callers a copy, so changing the returned array cannot alter the ids this stub
   * reports.
   */
  public String[] _ids() { return (String[])ids.clone(); }

  /**
   * Java deserialization: the stub is restored from the stringified reference that writeObject
   * stored.
   */
  private void readObject(java.io.ObjectInputStream s) throws java.io.IOException {
    // readUTF must pair with the writeUTF in writeObject, so both methods must keep using the same
    // single string format.
    String str = s.readUTF();
    String[] args = null;
    java.util.Properties props = null;
    // ORB.init with null args and null properties uses the ORB's default configuration.
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, props);
    // Turns the stored string back into a live reference through this ORB.
    org.omg.CORBA.Object obj = orb.string_to_object(str);
    // The cast assumes the ORB returns an ObjectImpl; any other reference type would throw
    // ClassCastException here.
    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
    // Adopting the delegate makes this deserialized stub route its requests through that
    // reference; this ORB is not destroyed, since the delegate came from it.
    _set_delegate(delegate);
  }

  /**
   * Java serialization: the stub is stored as the ORB's string form of its reference rather than
   * as object fields.
   */
  private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
    String[] args = null;
    java.util.Properties props = null;
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, props);
    String str;
    try {
      // object_to_string yields the reference string that readObject later passes to
      // string_to_object.
      str = orb.object_to_string(this);
    } finally {
      // The temporary ORB is destroyed whether or not object_to_string succeeds; if it threw, str
      // is never written.
      orb.destroy();
    }
    // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes, which
    // would fail serialization of this stub.
    s.writeUTF(str);
  }
}
