/*
 * The last integer of an argument list, with no tail: bind always fails, grounding returns this
 * object, and matching compares only the value.
 */
package mgtp;

public class ITermL extends ITerm{

  public ITermL(int val){
    this.val=val;
  }

  public ITermL(int val, int index){
    this.val=val; this.index=index;
  }

  boolean bind(Term term, FVar fvar){
    return false;
  }

  Term ground(){
    return this;
  }

  boolean match(Term term){
    // For example ITermL 3 matches any ITerm whose val is 3, whatever its tail.
    return ((term instanceof ITerm)==false)? false: val==((ITerm)term).val;
  }

  public String toStr(){
    return Integer.toString(val);
  }

  public String toString(){
    return Integer.toString(val);
  }

  Term vgroundL(){
    return this;
  }
}
