/*
 * A ground conjunction whose putBuf appends each literal not yet subsumed to mgtp's unit queue,
 * from unitF to unitL.
 */
package mgtp;

class GConj extends Conj{
  GConj(GTerm hd, Cnsq tl){
    this.hd=hd; this.tl=tl;
  }

  GConj(Term hd){
    this.hd=hd;
  }

  /**
   * Ground, so the list is shared rather than copied.
   */
  Cnsq copy(){ return this; }

  public void putBuf(MGTP mgtp){
    for( Cnsq clst=this; clst!=null; clst=clst.tl )
      if( clst.hd.notsubsumed_ac(mgtp) ){
	if( mgtp.unitF==null )
	  mgtp.unitL=mgtp.unitF=new UList(clst.hd);
	else{
	  mgtp.unitL.tl=new UList(clst.hd); mgtp.unitL=mgtp.unitL.tl; }
      }
  }

  public String toString(){
    return new StringBuffer("GConj:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer(", ")).append(tl).toString())
      .toString();
  }
}
