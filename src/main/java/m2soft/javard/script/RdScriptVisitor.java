/*
 * Declares one visit overload per script node class, plus one taking SimpleNode, so that a single
 * implementing class can produce a result for every kind of node in a parsed script. Each overload
 * receives the node and a caller-supplied data object and returns an Object. What data carries and
 * what comes back are left entirely to the implementation. Java picks the overload from the
 * argument's compile-time type, not from the object's runtime class.
 */
package m2soft.javard.script;

/**
 * The interface has no default bodies, so an implementer must supply all 138 methods. Adding a
 * node class means adding an overload here and updating every implementation.
 */
public interface RdScriptVisitor
{
  /**
   * A call whose argument is typed SimpleNode reaches this method even if the object is one of the
   * RD_ classes below, because overloads are chosen at compile time.
   */
  public Object visit(SimpleNode node, Object data);
  /**
   * Overloads follow the id order of RdScriptTreeConstants, starting with RD_start for id 0 and
   * skipping id 1, whose void kind has no overload here.
   */
  public Object visit(RD_start node, Object data);
  /**
   * Because the return type is Object, each implementation chooses its own result type, and
   * callers must cast the result or test it with instanceof.
   */
  public Object visit(RD_count node, Object data);
  public Object visit(RD_strcat node, Object data);
  public Object visit(RD_sum node, Object data);
  public Object visit(RD_avg node, Object data);
  public Object visit(RD_avgex node, Object data);
  public Object visit(RD_max node, Object data);
  public Object visit(RD_maxex node, Object data);
  public Object visit(RD_min node, Object data);
  public Object visit(RD_minex node, Object data);
  public Object visit(RD_isnum node, Object data);
  public Object visit(RD_isfirstrow node, Object data);
  public Object visit(RD_val node, Object data);
  public Object visit(RD_distinct node, Object data);
  public Object visit(RD_grpcount node, Object data);
  public Object visit(RD_rank node, Object data);
  public Object visit(RD_round node, Object data);
  public Object visit(RD_trunc node, Object data);
  public Object visit(RD_xsum node, Object data);
  public Object visit(RD_date node, Object data);
  public Object visit(RD_time node, Object data);
  public Object visit(RD_page node, Object data);
  public Object visit(RD_sin node, Object data);
  public Object visit(RD_cos node, Object data);
  public Object visit(RD_tan node, Object data);
  public Object visit(RD_log10 node, Object data);
  public Object visit(RD_sqrt node, Object data);
  public Object visit(RD_log node, Object data);
  public Object visit(RD_pow node, Object data);
  public Object visit(RD_abs node, Object data);
  public Object visit(RD_gmtime node, Object data);
  public Object visit(RD_trim node, Object data);
  public Object visit(RD_trimleft node, Object data);
  public Object visit(RD_trimright node, Object data);
  public Object visit(RD_strlen node, Object data);
  public Object visit(RD_substr node, Object data);
  public Object visit(RD_setstringfit node, Object data);
  public Object visit(RD_numtotime node, Object data);
  public Object visit(RD_datetojulian node, Object data);
  public Object visit(RD_drawbar node, Object data);
  public Object visit(RD_mergecellex2 node, Object data);
  public Object visit(RD_loadimage2 node, Object data);
  public Object visit(RD_numtoarab node, Object data);
  public Object visit(RD_isvaliddate node, Object data);
  public Object visit(RD_loadhtml node, Object data);
  public Object visit(RD_code2data node, Object data);
  public Object visit(RD_loadtext node, Object data);
  public Object visit(RD_loadswf node, Object data);
  public Object visit(RD_numtovitex node, Object data);
  public Object visit(RD_getobjvalue node, Object data);
  public Object visit(RD_at node, Object data);
  public Object visit(RD_curgrppageno node, Object data);
  public Object visit(RD_dtoc node, Object data);
  public Object visit(RD_formatex node, Object data);
  public Object visit(RD_grptotalpageno node, Object data);
  public Object visit(RD_isgrpnextpage node, Object data);
  public Object visit(RD_isgrpprevpage node, Object data);
  public Object visit(RD_key2value node, Object data);
  public Object visit(RD_totalpageno node, Object data);
  public Object visit(RD_ttoc node, Object data);
  /**
   * RD_left, RD_len, RD_mid and RD_right follow ids 61 to 64 in the constants, with the same
   * one-to-one match of class to id.
   */
  public Object visit(RD_left node, Object data);
  public Object visit(RD_len node, Object data);
  public Object visit(RD_mid node, Object data);
  public Object visit(RD_right node, Object data);
  public Object visit(RD_getipaddress node, Object data);
  public Object visit(RD_atoi node, Object data);
  public Object visit(RD_period node, Object data);
  public Object visit(RD_itoa node, Object data);
  public Object visit(RD_div node, Object data);
  public Object visit(RD_mod node, Object data);
  public Object visit(RD_iif node, Object data);
  public Object visit(RD_iifex node, Object data);
  public Object visit(RD_getparam node, Object data);
  public Object visit(RD_convdate node, Object data);
  public Object visit(RD_exec node, Object data);
  public Object visit(RD_changeattr node, Object data);
  public Object visit(RD_changerowattr node, Object data);
  public Object visit(RD_deleterow node, Object data);
  public Object visit(RD_alignstr node, Object data);
  public Object visit(RD_replacestr node, Object data);
  public Object visit(RD_getvalue node, Object data);
  public Object visit(RD_currecindex node, Object data);
  public Object visit(RD_islastrecord node, Object data);
  public Object visit(RD_format node, Object data);
  public Object visit(RD_numtokor node, Object data);
  public Object visit(RD_numtoeng node, Object data);
  public Object visit(RD_numtovit node, Object data);
  public Object visit(RD_numtochn node, Object data);
  public Object visit(RD_juliantodate node, Object data);
  public Object visit(RD_lastrecindex node, Object data);
  public Object visit(RD_loadimage node, Object data);
  public Object visit(RD_localtime node, Object data);
  public Object visit(RD_mergecellex node, Object data);
  public Object visit(RD_setglobal node, Object data);
  public Object visit(RD_getglobal node, Object data);
  public Object visit(RD_findstr node, Object data);
  public Object visit(RD_hexstr node, Object data);
  public Object visit(RD_entitytostr node, Object data);
  public Object visit(RD_alldatasum node, Object data);
  public Object visit(RD_suballdatasum node, Object data);
  public Object visit(RD_getfield node, Object data);
  public Object visit(RD_deletecolumn node, Object data);
  public Object visit(RD_rankex node, Object data);
  public Object visit(RD_changetextattr node, Object data);
  public Object visit(RD_strmask node, Object data);
  public Object visit(RD_fulltohalf node, Object data);
  public Object visit(RD_sysformat node, Object data);
  public Object visit(RD_tolower node, Object data);
  public Object visit(RD_toupper node, Object data);
  public Object visit(RD_rsubstr node, Object data);
  public Object visit(RD_halftofull node, Object data);
  public Object visit(RD_decipher node, Object data);
  /**
   * RD_string, RD_real and RD_fid match ids 113 to 115.
   */
  public Object visit(RD_string node, Object data);
  public Object visit(RD_real node, Object data);
  public Object visit(RD_fid node, Object data);
  /**
   * The six overloads from RD_le to RD_ne match ids 116 to 121, in the same order as their names
   * in jjtNodeName.
   */
  public Object visit(RD_le node, Object data);
  public Object visit(RD_lt node, Object data);
  public Object visit(RD_ge node, Object data);
  public Object visit(RD_gt node, Object data);
  public Object visit(RD_eq node, Object data);
  public Object visit(RD_ne node, Object data);
  /**
   * RD_strcat2 has its own overload, separate from RD_strcat, so an implementation must handle
   * both kinds.
   */
  public Object visit(RD_strcat2 node, Object data);
  public Object visit(RD_ceil node, Object data);
  public Object visit(RD_getcolumn node, Object data);
  public Object visit(RD_numto node, Object data);
  public Object visit(RD_strmaskex node, Object data);
  public Object visit(RD_findstrlpos node, Object data);
  public Object visit(RD_findstrrpos node, Object data);
  public Object visit(RD_strlenex node, Object data);
  public Object visit(RD_drilldown node, Object data);
  /**
   * The last seven overloads, RD_andor through RD_script, match ids 131 to 137, the end of the id
   * range.
   */
  public Object visit(RD_andor node, Object data);
  public Object visit(RD_bool node, Object data);
  public Object visit(RD_expr node, Object data);
  public Object visit(RD_term node, Object data);
  public Object visit(RD_unary node, Object data);
  public Object visit(RD_element node, Object data);
  /**
   * RD_script matches the highest id, 137. A new node kind's overload would follow here to keep
   * the same order as the constants.
   */
  public Object visit(RD_script node, Object data);
}
