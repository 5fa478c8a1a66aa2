/*
 * An integer cell in an argument list, linked to the rest through next. Matching compares the
 * value and then the tail, and grounding rebuilds the chain over a ground tail.
 */
package mgtp;

  //整数は一種の文字列とみなしている．

public class ITerm extends Term{
  public int val;

  public ITerm(){}

  public ITerm(int val){
    this.val=val;
  }

  public ITerm(int val, int index){
    this.val=val; this.index=index;
  }

  public ITerm(int val, Term next){
    this.val=val; this.next=next;
  }

  public ITerm(int val, Term next, int index){
    this.val=val; this.next=next; this.index=index;
  }

  boolean bind(Term term, FVar fvar){
    // An integer binds nothing itself, so binding goes on along both tails in step.
    return next.bind(term.next, fvar);
  }

  Term ground(){
    // Copies this cell over the ground tail and keeps index.
    return new ITerm(val, next.ground(), index);
  }

  int ieval(){
    return val;
  }

  boolean match(Term term){
    // For example 3,x matches 3,y only if x matches y; a non-ITerm or a different value fails at
    // once.
    if( (term instanceof ITerm)==false ) return false;
    else{
      if( val!=((ITerm)term).val ) return false;
      else return next.match(term.next);
    }
  }

  public String toStr(){
    // The tail is printed with toString, not toStr.
    return new StringBuffer(Integer.toString(val)).append(",")
      .append(next).toString();
  }

  public String toString(){
    return new StringBuffer(Integer.toString(val)).append(",")
      .append(next).toString();
  }

  public String toString1(){
    return Integer.toString(val);
  }

  Term vground(Term next){
    return new ITerm(val, next, index);
  }

  Term vgroundL(){
    // Makes a last cell, an ITermL with the same value and index and no tail.
    return new ITermL(val, index);
  }

  boolean vmatch(Term term){
    // Compares only this value and ignores next.
    return ((term instanceof ITerm)==false)? false: val==((ITerm)term).val;
  }
}
