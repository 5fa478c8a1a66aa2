package mgtp;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a clause set through MGTPParserTokenManager and compiles it into the clause, consequent
 * and term classes of an MGTP:
 *
 *   clause     ::= antecedent "->" consequent "."
 *   antecedent ::= "true" | literal { "," literal }
 *   literal    ::= atom | "-" atom | operand relop operand
 *   consequent ::= "false" | disjunct { ";" disjunct }
 *   disjunct   ::= catom { "," catom }        catom ::= atom | "-" atom
 *   atom       ::= name [ "(" term { "," term } ")" ]
 *   term       ::= Variable | name [ "(" term { "," term } ")" ] | integer
 *
 * All clauses are read first, so that the sizes of the term memory's arrays are known before it is
 * built. Every table belongs to one parse.
 */
public class MGTPParser implements MGTPParserConstants {

  /**
   * A term or literal as read. kind is 'V' (variable), 'I' (integer), 'F' (a name, with or
   * without arguments) or 'X' (a comparison, whose name is the operator and whose args are its two
   * operands).
   */
  static class Node {
    char kind;
    String name;
    int val, index;
    boolean neg;
    Node[] args;
  }

  MGTPParserTokenManager tm;
  Token prev, token;		// the last token taken and the next one
  MGTP mgtp;
  Hashtable preds, funcs;	// name -> index in the farrays
  Hashtable units, nunits;	// propositional atom name -> its UATerm, its GNLiteral
  Hashtable own;		// ground literal -> Clauses that it is the entry of
  Hashtable posEntries, negEntries;	// predicate -> Clauses whose entry must match it
  Vector patterns;		// the CTermFs made, which get their predicate's entries
  int fresh;			// numbers the "_" variables

  public MGTPParser(InputStream stream) {
    tm = new MGTPParserTokenManager(new ASCII_UCodeESC_CharStream(stream, 1, 1));
  }

  /**
   * Reads and compiles the whole input into m. On an error it prints the message and returns
   * false.
   */
  public boolean parse(MGTP m) {
    mgtp = m;
    preds = new Hashtable(); funcs = new Hashtable();
    units = new Hashtable(); nunits = new Hashtable(); own = new Hashtable();
    posEntries = new Hashtable(); negEntries = new Hashtable();
    patterns = new Vector();
    Vector clauses = new Vector();
    try {
      // A blank Token stands before the first one, so prev always exists and prev.next is always
      // token, even when the first token fails.
      prev = new Token();
      prev.next = token = tm.getNextToken();
      while (token.kind != EOF) clauses.addElement(clause());

      // Indices start at 1, hence the extra slot. Both sizes must be set before the first term
      // memory node, whose arrays they size.
      TMNode.PREDS = preds.size() + 1;
      TMNode.FUNCS = funcs.size() + 1;
      m.TM = new TMNode("Top", m);
      for (int i = 0; i < clauses.size(); i++)
	compile((Vector)clauses.elementAt(i), i + 1);
      // The entry tables are complete only after every clause is compiled.
      link();
      return true;
    }
    catch(ParseException e) { System.out.println(e.getMessage()); }
    catch(TokenMgrError e) { System.out.println(e.getMessage()); }
    return false;
  }

  // ------------------------------------------------------------------
  //  Reading
  // ------------------------------------------------------------------

  Token take(int kind) throws ParseException {
    if (token.kind != kind) throw error(new int[] {kind});
    prev = token;
    // Keeps the chain, so prev.next is token.
    token = token.next = tm.getNextToken();
    return prev;
  }

  boolean skip(int kind) throws ParseException {
    if (token.kind != kind) return false;
    take(kind);
    return true;
  }

  ParseException error(int[] kinds) {
    int[][] expected = new int[kinds.length][];
    for (int i = 0; i < kinds.length; i++) expected[i] = new int[] {kinds[i]};
    return new ParseException(prev, expected, tokenImage);
  }

  /**
   * A clause as a Vector: its antecedent literals (none for "true"), then one array of literals a
   * disjunct (none for "false").
   */
  Vector clause() throws ParseException {
    Vector c = new Vector();
    int line = token.beginLine;
    // true and false are plain identifiers, recognised by their text.
    if (token.kind == IDENTIFIER && token.image.equals("true")) {
      take(IDENTIFIER);
      c.addElement(new Node[0]);
    }
    else c.addElement(literals(true));
    take(ARROW);
    if (token.kind == IDENTIFIER && token.image.equals("false")) take(IDENTIFIER);
    else do c.addElement(literals(false)); while (skip(SEMICOLON));
    take(DOT);

    // Every variable of the consequent and of a comparison must be bound by an antecedent atom.
    Hashtable bound = new Hashtable(), used = new Hashtable();
    Node[] ante = (Node[])c.elementAt(0);
    for (int i = 0; i < ante.length; i++)
      variables(ante[i], (ante[i].kind == 'X') ? used : bound);
    for (int i = 1; i < c.size(); i++) {
      Node[] d = (Node[])c.elementAt(i);
      for (int j = 0; j < d.length; j++) variables(d[j], used);
    }
    for (Enumeration e = used.keys(); e.hasMoreElements();) {
      String v = (String)e.nextElement();
      if (!bound.containsKey(v))
	throw new ParseException("Error at line " + line + ": variable " + v
				 + " does not occur in an atom of the antecedent.");
    }
    return c;
  }

  Node[] literals(boolean ante) throws ParseException {
    Vector v = new Vector();
    do v.addElement(literal(ante)); while (skip(COMMA));
    Node[] l = new Node[v.size()];
    v.copyInto(l);
    return l;
  }

  Node literal(boolean ante) throws ParseException {
    // In an antecedent, a literal opening with a variable, "_" or an integer is a comparison.
    // Consequents have none.
    if (ante && (token.kind == VARIABLE || token.kind == UNDERSCORE_VARIABLE
		 || token.kind == INTEGER)) {
      Node x = new Node();
      x.kind = 'X';
      Node left = term(false);
      int op = token.kind;
      if (op != EQUAL_EQUAL && op != BANG_EQUAL && op != GREATER && op != GREATER_EQUAL
	  && op != LESS && op != LESS_EQUAL)
	throw error(new int[] {EQUAL_EQUAL, BANG_EQUAL, GREATER, GREATER_EQUAL, LESS, LESS_EQUAL});
      x.name = take(op).image;
      if (token.kind != VARIABLE && token.kind != UNDERSCORE_VARIABLE && token.kind != INTEGER)
	throw error(new int[] {VARIABLE, INTEGER});
      x.args = new Node[] {left, term(false)};
      return x;
    }
    boolean neg = skip(MINUS);
    if (token.kind != IDENTIFIER) throw error(new int[] {IDENTIFIER});
    Node a = term(true);
    a.neg = neg;
    return a;
  }

  /**
   * A term, or with atom set an atom. A name with n arguments is called name/n; predicates are
   * numbered in preds, function symbols and constants in funcs.
   */
  Node term(boolean atom) throws ParseException {
    Node n = new Node();
    if (token.kind == VARIABLE || token.kind == UNDERSCORE_VARIABLE) {
      n.kind = 'V';
      n.name = take(token.kind).image;
      // Each "_" gets its own name ("_1", "_2", ...) across the whole parse, so two never share a
      // value.
      if (n.name.equals("_")) n.name = "_" + (++fresh);
      // Interned so that names compare by reference.
      n.name = n.name.intern();
      return n;
    }
    if (token.kind == INTEGER) {
      n.kind = 'I';
      n.val = Integer.parseInt(take(INTEGER).image);
      return n;
    }
    n.kind = 'F';
    n.name = take(IDENTIFIER).image;
    if (skip(LPAREN)) {
      Vector v = new Vector();
      do v.addElement(term(false)); while (skip(COMMA));
      take(RPAREN);
      n.args = new Node[v.size()];
      v.copyInto(n.args);
      // Arity is part of the name: p(a) is "p/1" and p(a,b) is "p/2".
      n.name = n.name + "/" + n.args.length;
    }
    n.name = n.name.intern();
    // A propositional atom gets no index. Constants and function symbols are numbered in funcs,
    // and predicates with arguments in preds.
    if (!atom || n.args != null) {
      Hashtable t = atom ? preds : funcs;
      Integer i = (Integer)t.get(n.name);
      // Numbers start at 1, so index 0 is never given.
      if (i == null) t.put(n.name, i = Integer.valueOf(t.size() + 1));
      n.index = i.intValue();
    }
    return n;
  }

  static void variables(Node n, Hashtable vars) {
    if (n.kind == 'V') vars.put(n.name, n);
    else if (n.args != null)
      for (int i = 0; i < n.args.length; i++) variables(n.args[i], vars);
  }

  static boolean ground(Node n) {
    Hashtable vars = new Hashtable();
    variables(n, vars);
    return vars.isEmpty();
  }

  // ------------------------------------------------------------------
  //  Compiling
  // ------------------------------------------------------------------

  /**
   * A "true" clause becomes one PClause. Otherwise every antecedent atom is the entry of a clause
   * object of its own: one matched against the asserted atom (E...Clause) when it has variables,
   * else one that sits in the ground atom's own Cls. The other ground atoms are tested
   * (gante), the other atoms and the comparisons are matched in the term memory (ngante).
   */
  void compile(Vector c, int id) {
    Node[] ante = (Node[])c.elementAt(0);
    int dsize = c.size() - 1;
    if (ante.length == 0) {
      // clause() rejects any consequent variable here because no atom binds it, so this consequent
      // is ground and vars is never consulted.
      mgtp.posCls.add(new PClause(id, consequent(c, null), dsize, mgtp));
      return;
    }
    String tag = (dsize == 0) ? "N" : "M";
    Vector atoms = new Vector(), tests = new Vector();
    for (int i = 0; i < ante.length; i++)
      ((ante[i].kind == 'X') ? tests : atoms).addElement(ante[i]);

    for (int i = 0; i < atoms.size(); i++) {
      Node e = (Node)atoms.elementAt(i);
      // 0 for a clause with one atom, otherwise the entry's 1-based position among the atoms.
      int subID = (atoms.size() == 1) ? 0 : i + 1;
      // A fresh table per entry. The entry is compiled first, so its variables become FVars and
      // their other occurrences become BVars.
      Hashtable vars = new Hashtable();
      Term entry = ground(e) ? groundLiteral(e) : atom(e, vars, false);
      Vector g = new Vector(), ng = new Vector();
      for (int j = 0; j < atoms.size(); j++) {
	Node a = (Node)atoms.elementAt(j);
	if (j == i) continue;
	if (ground(a)) g.addElement(groundLiteral(a));
	else ng.addElement(preorderAtom(a, vars));
      }
      // Tests come after all atoms, so each operand variable is already in vars.
      for (int j = 0; j < tests.size(); j++) {
	Node x = (Node)tests.elementAt(j);
	ng.addElement(new XTerm(operand(x.args[0], vars), operand(x.args[1], vars), x.name));
      }
      // Made after the antecedent, so every consequent variable is a BVar.
      Cnsq cnsq = consequent(c, vars);
      AConj gante = conjuncts(g, cnsq), ngante = conjuncts(ng, cnsq);

      Clause cl;
      if (entry instanceof GTerm) {
	if (gante != null && ngante != null)
	  cl = new Clause(tag, id, subID, entry, gante, ngante, cnsq, dsize, mgtp);
	else if (ngante == null)
	  cl = new GClause(tag, id, subID, entry, gante, cnsq, dsize, mgtp);
	else
	  cl = new NGClause(tag, id, subID, entry, ngante, cnsq, dsize, mgtp);
	((Clauses)own.get(entry)).add(cl);
      }
      else {
	if (gante == null)
	  cl = new ENGClause(tag, id, subID, entry, ngante, cnsq, dsize, mgtp);
	else if (ngante == null)
	  cl = new EGClause(tag, id, subID, entry, gante, cnsq, dsize, mgtp);
	else
	  cl = new EClause(tag, id, subID, entry, gante, ngante, cnsq, dsize, mgtp);
	Hashtable t = e.neg ? negEntries : posEntries;
	// One Clauses per predicate and sign, made on first use.
	if (t.get(e.name) == null) t.put(e.name, new Clauses());
	((Clauses)t.get(e.name)).add(cl);
      }
      ((dsize == 0) ? mgtp.negCls : mgtp.mixCls).add(cl);
    }
  }

  AConj conjuncts(Vector v, Cnsq cnsq) {
    AConj a = null;
    // Built from the end, so the list keeps the antecedent's order.
    for (int i = v.size() - 1; i >= 0; i--) a = new AConj((Term)v.elementAt(i), a, cnsq, mgtp);
    return a;
  }

  /**
   * The consequent, with vars holding the antecedent's variables. dsize is the number of
   * disjuncts; the G... classes are taken when no literal has a variable.
   */
  Cnsq consequent(Vector c, Hashtable vars) {
    int n = c.size() - 1;
    if (n == 0) return new FalseCnsq();
    boolean ground = true, single = true, dom = true;
    int pos = 0, neg = 0;
    for (int i = 1; i <= n; i++) {
      Node[] d = (Node[])c.elementAt(i);
      single &= (d.length == 1);
      for (int j = 0; j < d.length; j++) {
	ground &= ground(d[j]);
	// dom holds only when every literal is a positive atom of a dom predicate with arguments.
	// Example: dom(X) is "dom/1", while a bare dom has no slash.
	dom &= !d[j].neg && d[j].name.startsWith("dom/");
	if (d[j].neg) neg++; else pos++;
      }
    }
    // 0 means all positive, 1 all negative, 2 both.
    int sign = (neg == 0) ? 0 : (pos == 0) ? 1 : 2;

    // The literals are made from left to right, then linked from right to left.
    Vector hs = new Vector();
    for (int i = 1; i <= n; i++) {
      Node[] d = (Node[])c.elementAt(i);
      for (int j = 0; j < d.length; j++)
	hs.addElement(ground(d[j]) ? groundLiteral(d[j]) : atom(d[j], vars, true));
    }
    Cnsq tl = null;
    for (int i = n; i >= 1; i--) {
      Node[] d = (Node[])c.elementAt(i);
      for (int j = d.length - 1; j >= 0; j--) {
	// Popping from the end gives the literals back in the right-to-left order of these loops.
	Term h = (Term)hs.lastElement();
	hs.removeElementAt(hs.size() - 1);
	// i is the disjunct's number, from 1 to n.
	if (n > 1) tl = disjunct(sign, ground, single, i, h, tl, n);
	else if (dom) tl = ground ? new GDomConj((GTerm)h, tl) : new DomConj(h, tl);
	else if (d.length == 1) tl = ground ? new GUnit((GTerm)h) : new Unit(h);
	else tl = ground ? new GConj((GTerm)h, tl) : new Conj(h, tl);
      }
    }
    return tl;
  }

  /**
   * One cell of a consequent of several disjuncts: ...Disj where each disjunct is one literal,
   * ...Cnsq (numbered by dn) otherwise; P, N or M as the literals are positive, negative or both.
   */
  static Cnsq disjunct(int sign, boolean ground, boolean single, int dn, Term h, Cnsq tl, int n) {
    if (ground) {
      GTerm g = (GTerm)h;
      if (single)
	return (sign == 0) ? new GPDisj(g, tl, n) : (sign == 1) ? new GNDisj(g, tl, n)
	  : new GMDisj(g, tl, n);
      return (sign == 0) ? new GPCnsq(dn, g, tl, n) : (sign == 1) ? new GNCnsq(dn, g, tl, n)
	: new GMCnsq(dn, g, tl, n);
    }
    if (single)
      return (sign == 0) ? new PDisj(h, tl, n) : (sign == 1) ? new NDisj(h, tl, n)
	: new MDisj(h, tl, n);
    return (sign == 0) ? new PCnsq(dn, h, tl, n) : (sign == 1) ? new NCnsq(dn, h, tl, n)
      : new MCnsq(dn, h, tl, n);
  }

  /**
   * The one object of a ground literal, entered into the term memory at parse time. Atoms
   * without arguments are one UATerm a name.
   */
  GTerm groundLiteral(Node a) {
    GTerm g;
    if (a.args == null) {
      g = (GTerm)units.get(a.name);
      // One UATerm per propositional name, plus one GNLiteral over it for the negation, so
      // repeated occurrences share one object.
      if (g == null) units.put(a.name, g = new UATerm(a.name));
      if (a.neg) {
	GTerm u = g;
	g = (GTerm)nunits.get(a.name);
	if (g == null) nunits.put(a.name, g = new GNLiteral(u));
      }
    }
    else {
      GCTermF t = new GCTermF(a.name, args(a.args, null, false), a.index, a.args.length);
      g = a.neg ? new GNLiteral(t).parse_indexBV(mgtp) : t.parse_indexBV(mgtp);
    }
    // Every ground literal gets an own entry, even if no clause starts from it, so that link gives
    // it its Cls.
    if (own.get(g) == null) own.put(g, new Clauses());
    return g;
  }

  /**
   * A literal in tree form: each argument list is linked through next and ends in an ...L term.
   * An entry is matched against an atom in this form; in a consequent (cons) the compound terms
   * are CCTerms.
   */
  Term atom(Node a, Hashtable vars, boolean cons) {
    return pattern(a, args(a.args, vars, cons));
  }

  /**
   * The literal a over its argument terms arg; link gives it its predicate's entries.
   */
  Term pattern(Node a, Term arg) {
    // Only atoms with variables get here, and those have arguments, so a.args is set.
    CTermF f = a.neg ? new NCTermF(a.name, arg, a.index, a.args.length)
      : new CTermF(a.name, arg, a.index, a.args.length);
    patterns.addElement(f);
    return f;
  }

  Term args(Node[] args, Hashtable vars, boolean cons) {
    Term first = null, last = null;
    for (int i = 0; i < args.length; i++) {
      Term t = tree(args[i], i == args.length - 1, vars, cons);
      if (first == null) first = t; else last.next = t;
      last = t;
    }
    return first;
  }

  Term tree(Node n, boolean last, Hashtable vars, boolean cons) {
    if (n.kind != 'F' || n.args == null) return leaf(n, last, vars);
    Term arg = args(n.args, vars, cons);
    if (cons)
      return last ? new CCTermL(n.name, arg, n.index, n.args.length)
	: new CCTerm(n.name, arg, n.index, n.args.length);
    return last ? new CTermL(n.name, arg, n.index, n.args.length)
      : new CTerm(n.name, arg, n.index, n.args.length);
  }

  /**
   * A variable, integer or constant. The first occurrence of a variable binds it (FVar), a later
   * one stands for its value (BVar).
   */
  Term leaf(Node n, boolean last, Hashtable vars) {
    if (n.kind == 'I') return last ? new ITermL(n.val) : new ITerm(n.val);
    if (n.kind == 'F') return last ? new ATermL(n.name, n.index) : new ATerm(n.name, n.index);
    FVar v = (FVar)vars.get(n.name);
    if (v != null) return new BVar(v);
    // The last argument gets an FVarL, matching the ...L terms.
    vars.put(n.name, v = last ? new FVarL(n.name) : new FVar(n.name));
    return v;
  }

  Term operand(Node n, Hashtable vars) {
    // clause() checked that each operand variable is bound by an antecedent atom, so this lookup
    // finds an FVar.
    return (n.kind == 'I') ? new ITermL(n.val) : new BVar((FVar)vars.get(n.name));
  }

  /**
   * A literal matched through the term memory, whose argument terms are linked in preorder: each
   * term's next is the term after it and after its arguments, so a compound's last argument leads
   * on to what follows the compound. The terms are made from left to right; done holds those
   * whose next is the term made next.
   */
  Term preorderAtom(Node a, Hashtable vars) {
    return pattern(a, preorder(a.args, true, null, vars, new Vector()));
  }

  /**
   * The arguments of a compound, top being the outermost compound that shares its last node in
   * the term memory (null at the atom's level). Returns the first term made.
   */
  Term preorder(Node[] args, boolean last, Node top, Hashtable vars, Vector done) {
    Term first = null;
    for (int i = 0; i < args.length; i++) {
      Node n = args[i];
      boolean l = last && i == args.length - 1;
      Term t = (n.kind == 'F' && n.args != null)
	? (l ? new CTermL(n.name, n.index, n.args.length) : new CTerm(n.name, n.index, n.args.length))
	: leaf(n, l, vars);
      // Example p(f(X,a),Y): X.next is a, and once f's arguments are linked, both a and f get Y as
      // their next.
      for (int j = 0; j < done.size(); j++) ((Term)done.elementAt(j)).next = t;
      done.removeAllElements();
      if (first == null) first = t;
      if (n.kind == 'F' && n.args != null)
	t.arg = preorder(n.args, l, (i == args.length - 1 && top != null) ? top : n, vars, done);
      // A variable binding to the last argument of a compound takes its value out of the
      // outermost such compound's term, along the path in maxst.
      else if (t instanceof FVar && top != null && i == args.length - 1)
	((FVar)t).maxst = path(top, (FVar)t);
      done.addElement(t);
    }
    return first;
  }

  /**
   * The compound n in tree form with v at the end of its last arguments and placeholders
   * elsewhere, so that bind walks it beside a value to find v's part.
   */
  static Term path(Node n, FVar v) {
    Term first = null, last = null;
    for (int i = 0; i < n.args.length; i++) {
      Node a = n.args[i];
      // Only the last arguments lead to v. The others are placeholders named "_" with index 0.
      Term t = (i < n.args.length - 1) ? new ATerm("_", 0) : (a.kind == 'V') ? v : path(a, v);
      if (first == null) first = t; else last.next = t;
      last = t;
    }
    return new CTermL(n.name, first, n.index, n.args.length);
  }

  /**
   * Gives every atom the clauses it can start: a ground literal first those it is the entry of,
   * then, like every CTermF, those whose entry has its predicate and sign.
   */
  void link() {
    for (Enumeration e = own.keys(); e.hasMoreElements();) {
      GTerm g = (GTerm)e.nextElement();
      Clauses c = (Clauses)own.get(g);
      CList l = (g instanceof GNLiteral) ? entries(((GNLiteral)g).atm.name, true)
	: entries(g.name, false);
      // The literal's own clauses go in front: their last cell is linked to the predicate's list,
      // which is shared, not copied.
      if (c.first != CList.NIL) { c.last.tl = l; l = c.first; }
      g.Cls = l;
    }
    for (int i = 0; i < patterns.size(); i++) {
      CTermF f = (CTermF)patterns.elementAt(i);
      // Every CTermF made gets its predicate's entries, whether it sits in an entry, an antecedent
      // or a consequent.
      f.Cls = entries(f.name, f instanceof NCTermF);
    }
  }

  CList entries(String pred, boolean neg) {
    Clauses c = (Clauses)(neg ? negEntries : posEntries).get(pred);
    return (c == null) ? CList.NIL : c.first;
  }
}
