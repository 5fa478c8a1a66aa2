/*
 * Wraps a single ground literal; putBuf appends it to mgtp's unit queue only when notsubsumed_ac
 * reports it new.
 */
package mgtp;

class GUnit extends Unit{
  GUnit(GTerm hd){
    this.hd=hd;
  }

  Cnsq copy(){ return this; }

    //リテラルの計算をし，unitFに登録する
  public void putBuf(MGTP mgtp){
    // notsubsumed_ac also stamps the literal, so a second putBuf of the same literal adds nothing.
    if( hd.notsubsumed_ac(mgtp) )
      if( mgtp.unitF==null ) mgtp.unitL=mgtp.unitF=new UList(hd);
      else{ mgtp.unitL.tl=new UList(hd); mgtp.unitL=mgtp.unitL.tl; }
  }

  public String toString(){
    return new StringBuffer(hd+Cnsq.clist(hd)).toString();
  }
}
