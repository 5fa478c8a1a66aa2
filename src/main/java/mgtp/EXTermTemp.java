package mgtp;

import java.util.Vector;

////////////////////////////////////////////////////////////////////////
// EXTermTemp class:
// All extensional terms instantiaed from this class, temporarily, during
// parsing the MGTP input program.
////////////////////////////////////////////////////////////////////////

class EXTermTemp extends Term {
  int id;
  Vector vv;

  EXTermTemp(int id, Vector vv) {
    this.id = id;
    this.vv = vv;
  }

  public String toString() {
    return "EXTermTemp(" + id + ")";
  }

}
