package app.model2;

import java.util.Vector;

/**
 * Set of bit positions kept both as a list and as a 64-bit mask.
 */
public class BitRange
{


  public Vector vpronos=new Vector();
  public long lpronos=0L;

  public BitRange(long lp)
  {

    lpronos=lp;

    long bitPos = 0x0000000000000002L;

    //ojo: el bit 63 queda fuera del setter y del getter. SI habilitamos mas del BIT 64 daria falso positivo.
    for(int i=1;i<63;i++)
    {
      if((bitPos&lp)!=0L)
      {
        vpronos.addElement(new Integer(i));
      }
      bitPos = bitPos << 1;
    }

  }

  /*
  Builds the mask from a list of bit positions.
  */
  public BitRange(Vector vp)
  {
    int iVSize=vp.size();
    vpronos.removeAllElements();
    for(int i=0;i<iVSize;i++)
    {
      int iBitPos = ((Integer)vp.get(i)).intValue();
      vpronos.addElement(new Integer(iBitPos));
      long tmp=0x0000000000000001L;
      tmp<<=iBitPos;
      lpronos|=tmp;
    }
  }

  public boolean hasPrediction(int iBitShift)
  {
    return ((lpronos&(0x0000000000000001L<<iBitShift))!=0L);
  }
  
  // posición del primer bit activo (-1 si no hay ninguno)
  public int firstBit()
  {
    return vpronos.isEmpty() ? -1 : ((Integer)vpronos.firstElement()).intValue();
  }

  public int predictionCount()
  {
    return vpronos.size();
  }

}
