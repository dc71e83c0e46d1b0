package app.ui;

import app.model2.BitRange;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class BitBoard {
  private static int maxHits = AppUtils.ACIERTOS_RELACIONADOS + 2;
  private int numLongs;
  private int numBytes;
  private long[] values;
  private byte[] flags;
  private int width = 5;

  public BitBoard() {
  }

  public BitBoard( int longCount, int byteCount, long[] sourceLongs, byte[] sourceBytes ) {
    this.numLongs = longCount;
    this.numBytes = byteCount;

    if( this.numLongs != sourceLongs.length )
      this.numLongs = sourceLongs.length;
    values = new long[numLongs];
    for( int i = 0; i < numLongs; i++ )
      values[i] = sourceLongs[i];

    if( numBytes != sourceBytes.length )
      numBytes = sourceBytes.length;
    flags = new byte[numBytes];
    for( int i = 0; i < numBytes; i++ )
      flags[i] = sourceBytes[i];
  }

  protected boolean writeState( ObjectOutputStream output ) {

    try {
      output.writeInt( maxHits );
      output.writeInt( numLongs );
      output.writeInt( numBytes );
      for( int i = 0; i < numLongs; i++ )
        output.writeLong( values[i] );
      for( int i = 0; i < numBytes; i++ )
        output.writeByte( flags[i] );
    } catch( IOException e ) {
      System.out.println( onUnknownFormat( "" ) );
      e.printStackTrace();
      return false;
    }
    return true;
  }

  protected boolean readState( ObjectInputStream input ) {

    try {
      numLongs = input.readInt();
      numBytes = input.readInt();
      values = new long[numLongs];
      for( int i = 0; i < numLongs; i++ )
        values[i] = input.readLong();
      flags = new byte[numBytes];
      for( int i = 0; i < numBytes; i++ )
        flags[i] = input.readByte();
    } catch( IOException e ) {
      System.out.println( onUnknownFormat( "" ) );
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   / Crea un tablero anulando un contenido con un bitmask dado, lo cual
   / puede descartar inicialmente algunas opciones ya no validas
   / Se evita la marca de un mismo objetivo en distintas casillas.
   / @param value objetivo dado
   / @return true si se hacen cambios
   */
  public boolean applyMask( long value ) {
    boolean hasChanges = false;
    long filtered = 0;
    Vector newvals = new Vector();
    byte[] newflags = new byte[0];

    for( int i = 0; i < values.length; i++ ) {
      filtered = values[i] & value;

      if( filtered != values[i] ) {
        // se eliminan repetidos
        for( int h = 0; h < numLongs; h++ )
          if( filtered == values[h] && h != i ) {
            filtered = 0;
            h = numLongs; // sale del bucle
            hasChanges = true;
          }
        values[i] = filtered;
      }
      if( filtered > 0 ) {
        newvals.addElement( new Long( filtered ) );
      }
    }
    if( newvals.size() < 2 ) {
      // se requieren al menos dos valores
      boolean valoresVacios = true;

      for( int i = 0; i < flags.length; i++ )
        flags[i] = 0;
      setFlags( flags );
      return valoresVacios;
    }

    // hay un cambio de valores
    long newlongs[] = new long[newvals.size()];

    for( int i = 0; i < newvals.size(); i++ )
      newlongs[i] = ( ( Long )newvals.elementAt( i ) ).longValue();
    if( newlongs.length < values.length )
      hasChanges = true;
    setValues( newlongs );

    // se mira como quedan los flags comparados con el nuevo numero de registers
    int targetLen
      = flags.length;

    if( newlongs.length < flags.length ) {
      targetLen
        = newlongs.length;
      hasChanges = true;
    }

    byte[] original = new byte[width];

    for( int i = 0; i < flags.length; i++ )
      original[i] = flags[i];
    for( int i = flags.length; i < width; i++ )
      original[i] = 0;
    if( targetLen < flags.length )
      original = refine( newvals,value, original ); // elimina numeros innecesarios

    byte[] totals = sortDescending( original ); // ordenados: 5,4,3,2,1,0
    // se usaran solo valores con contenido (del board)
    int[][] ranges = new int[newvals.size()][2]; // i/f, por cada registers
    byte[] refersMask = new byte[newvals.size()];

    for( int i = 0; i < newvals.size(); i++ ) {
      ranges[i] = bitRange( value, ( ( Long )newvals.elementAt( i ) ).longValue() );
      // mascara de total por registers
      refersMask[i] = bitMask( ranges[i][0], ranges[i][1] );
    }
    // se sacan a,z totales
    int ini = ranges[0][0], fin = ranges[0][1];

    for( int f = 1; f < newvals.size(); f++ ) {
      // i
      if( ranges[f][0] < ini )
        ini = ranges[f][0];
      // zmax
      if( ranges[f][1] > fin )
        fin = ranges[f][1];
    }
    int numbasesreferidos, nref = newvals.size();

    numbasesreferidos = nref > width ? width : nref;

    byte totalarreglo[] = new byte[5];

    for( int i = 0; i < numbasesreferidos; i++ ) {
      // cuantas veces aparecen bases,
      for( int h = ini; h <= fin; h++ ) {
        totalarreglo[i] += newflags[h];
      }
      if( ( totalarreglo[i] & totals[i] ) != totals[i] ) {
        // se anula sobrante
        totals[i] = new Integer( totalarreglo[i] & totals[i] ).byteValue();
        hasChanges = true;
      }
    }

    // si no queda nada por filtrar entre contenido filtrado y base vacia
    boolean anulados = false;

    for( int i = 0; i < totals.length; i++ )
      if( totals[i] > 0 ) {
        anulados = true;
        i = totals.length;
      }
    if( !anulados ) {
      flags = new byte[targetLen];
      for( int i = 0; i < targetLen; i++ )
        flags[i] = 0;
      setFlags( flags );
      return true;
    }
    totals = sortDescending( totals ); // ordenados: 54321
    int[][] check = new int[newvals.size()][width];

    for( int f = 0; f < newvals.size(); f++ ) {
      for( int i = 0; i < width; i++ ) {
        check[f][i] = 0;
        if( ( refersMask[f] & totals[i] ) != 0 )
          check[f][i] = 1;
      }
    }
    // se eliminan cases con 00000, ya que les falta para resolver
    int veerror = 0;

    for( int f = 0; f < check.length; f++ ) {
      veerror = 0;
      for( int i = 0; i < check[0].length; i++ ) {
        veerror += check[f][i];
      }
      // se elimina
      if( veerror == 0 ) {
        check = removeRow( check, f );
        f--;
      }
    }
    // solo tienen vals diferentes de 0 para filtrar desde registers
    int bases = 0;

    for( int i = 0; i < totals.length; i++ ) {
      if( totals[i] > 0 ) {
        bases++;
      }
    }

    // No repetir controles....
    boolean problemi = !canSolve( check, bases );

    int cuantas = bases;

    if( problemi ) {
      // algun ciclo por registers ya filtrado totalmente

      byte[] conveniente = refine( newvals,value, totals );

      for( int i = 0; i < flags.length; i++ )
        if( flags[i] != conveniente[i] ) {
          hasChanges = true;
          i = flags.length;
        }
      setFlags( conveniente );
    } else {
      // resuelve con este total
      if( hasChanges ) {
        flags = null;
        flags = new byte[cuantas];
        for( int i = 0; i < cuantas; i++ )
          flags[i] = totals[i];
      }
    }
    return hasChanges;
  }

  public int getMaxHits() {
    return this.maxHits;
  }

  public void copyFrom( BitBoard object ) {
    maxHits = object.getMaxHits();
    numLongs = object.numLongs;
    numBytes = object.numBytes;
    values = new long[numLongs];
    for( int i = 0; i < numLongs; i++ )
      values[i] = object.values[i];
    flags = new byte[numBytes];
    for( int i = 0; i < numBytes; i++ )
      flags[i] = object.flags[i];
  }

  public boolean sameAs( BitBoard object ) {
    if( ( maxHits == object.getMaxHits() )
          && ( numLongs == object.numLongs )
          && ( numBytes == object.numBytes )
          && ( values.length == object.values.length )
          && ( flags.length == object.flags.length ) ) {
      for( int i = 0; i < numLongs; i++ )
        if( values[i] != object.values[i] )
          return false;
      for( int i = 0; i < numBytes; i++ )
        if( flags[i] != object.flags[i] )
          return false;
    } else
      return false;
    return true;
  }

  public void setNumLongs( int l ) {
    numLongs = l;
  }

  public void setNumBytes( int b ) {
    numBytes = b;
  }

  public void setValues( long[] l ) {
    numLongs = l.length;
    values = null;
    values = new long[numLongs];
    for( int i = 0; i < numLongs; i++ )
      values[i] = l[i];
  }

  public void setFlags( byte[] b ) {
    numBytes = b.length;
    flags = null;
    flags = new byte[numBytes];
    for( int i = 0; i < numBytes; i++ )
      flags[i] = b[i];
  }

  public int getNumLongs() {
    return numLongs;
  }

  public int getNumBytes() {
    return numBytes;
  }

  public long[] getValues() {
    return values;
  }

  public byte[] getFlags() {
    return flags;
  }

  // retorna los valores de a, era z para la casilla
  // indica diferencia en la cantidad de bits (pasados o colocados)
  private int[] bitRange( long value, long refer ) {
    BitRange referBitRange = new BitRange( refer );
    BitRange valueBitRange = new BitRange( value );
    int i = referBitRange.firstBit();
    int z = valueBitRange.firstBit();
    int[] ret = new int[2];
    int cuantosBitsEliminados,
     // lo mas derecha que se podra usar
     eliminadosAlaDerecha;

    cuantosBitsEliminados = 0; // si la izquierda coincide
    eliminadosAlaDerecha = 6;
    if( ( z - i ) < 6 ) {
      cuantosBitsEliminados = 6 - ( z - i );
    }
    if( i < 6 ) {
      eliminadosAlaDerecha = i;
    }
    ret[0] = cuantosBitsEliminados;
    ret[1] = eliminadosAlaDerecha;
    return ret;
  }

  // orden burbuja de mayor a menor
  private byte[] sortDescending( byte[] a ) {
    int cuantosCambios = 0;

    for( int i = 1; i < a.length; i++ ) {
      for( int h = 0; h < a.length - 1; h++ ) {
        if( a[h] < a[h + 1] ) {
          byte tmp = a[h];
          a[h] = a[h + 1];
          a[h + 1] = tmp;
        }
      }
    }
    return a;
  }

  // mascara con los bits desde bitsAeliminar hasta hasta
  private byte bitMask( int bitsAeliminar, int hasta ) {
    int i = 0;

    for( int p = bitsAeliminar; p <= hasta; p++ ) {
      // eleva a la potencia p
      i |= ( int )Math.pow( 2, p ); // total bits activos
    }
    return new Integer( i ).byteValue();
  }

  // elimina fila con existencias de un board, devuelve el board nuevo
  private int[][] removeRow( int[][] board, int filaq ) {
    int[][] newboard = new int[board.length - 1][board[0].length];
    int fila = 0, columna = 0;

    for( int f = 0; f < board.length; f++ ) {
      if( f == filaq )
        f++;
      columna = 0;
      for( int co = 0; co < board[0].length; co++ ) {
        if( f < board.length )
          newboard[fila][columna] = board[f][co];
        columna++;
      }
      fila++;
    }
    return newboard;
  }

  // comprueba si cada fila puede asignarse a una columna distinta
  // bases: total bits activos a requerir
  private boolean canSolve( int[][] checktmp, int bases ) {
    int[][] check = checktmp;
    boolean problemi = false;

    // this verifies only if there's enough letters
    // does not verify duplicates or pinch values
    if( check.length < width ) {
      // ensurece completo el cuadrito
      int[][] nwcheck = new int[width][width];

      for( int f = 0; f < check.length; f++ ) {
        for( int c = 0; c < check[0].length; c++ ) {
          nwcheck[f][c] = check[f][c];
        }
      }
      check = nwcheck;
    }

    for( int f = 0; f < check.length; f++ )
      for( int c = bases; c < check[0].length; c++ )
        check[f][c] = 1;

    for( int f = 0; f < width; f++ ) {
      // ia: iv)
      if( check[0][f] == 0 )
        continue;
      // DEBE HAYBASES
      int[][] check_zi = removeRowCol( check, 0, f );
      // manda a la segunda columna en adelante, para la ia, para iv
      if( check_zi.length <= 0 )
        continue;
      for( int ti = 0; ti < check_zi[0].length; ti++ ) // iii
      {
        if( check_zi[0][ti] == 0 )
          continue; // DEBE HAYBASES
        int[][] check_ti = removeRowCol( check_zi, 0, ti );
        if( check_ti.length <= 0 )
          continue;
        for( int tr = 0; tr < check_ti[0].length; tr++ ) // ii
        {
          if( check_ti[0][tr] == 0 )
            continue; // DEBE HAYBASES
          int[][] check_tr = removeRowCol( check_ti, 0, tr );
          if( check_tr.length <= 0 )
            continue;
          for( int ita = 0; ita < check_tr[0].length; ita++ ) // i
          {
            if( check_tr[0][ita] == 0 )
              continue;// DEBE HAYBASES
            int[][] check_ita = removeRowCol( check_tr, 0, ita );
            for( int v = 0; v < check_ita.length; v++ ) // v
            {
              if( check_ita[v][0] == 0 )
                continue; // DEBE HAYBASES
              problemi = true;
              return problemi;
            }
          }
        }
      }
    }
    return problemi;
  }

  // retorna una matriz sin fila f,col inicial,
  // eliminando filas totales a cero
  private int[][] removeRowCol( int[][] check, int fi, int ce ) {
    int[][] check_sin_iz = new int[check.length - 1][check[0].length
                           - 1];
    int fidest = 0, cedest = 0;

    for( int f = 0; f < check.length; f++ ) {
      if( f == fi )
        f++;
      cedest = 0;
      for( int c = 0; c < check[0].length; c++ ) {
        if( c == ce )
          c++;
        if( f < check.length )
          if( c < check[0].length ) {
            check_sin_iz[fidest][cedest] = check[f][c];
            cedest++;
          }
      }
      fidest++;
      cedest = 0;
    }
    // eliminando filas totales a cero
    for( int f = 0; f < check_sin_iz.length; f++ ) {
      int eliminara = 0;

      for( int c = 0; c < check_sin_iz[0].length; c++ ) {
        eliminara += check_sin_iz[f][c];
      }
      if( eliminara == 0 ) {
        check_sin_iz = removeRow( check_sin_iz, f );
        f--;
      }
    }
    return check_sin_iz;
  }

  private byte[] refine( Vector qReferers, long ref2, byte[] totals ) // elimina numeros innecesarios
  {
    boolean listo = false;
    // se requiere que con los totales exista algun conteo para cada registers
    byte cases[] = new byte[flags.length], // original
     innecesarios[] = {};

    // **** Foco:aqui eliminara flags innnecesarios segun contadores
    int[] de_menor = new int[5];
    int base_necesarias;

    do {
      cases = totals;

      // se eliminan flags innecesarios
      totals = sortDescending( cases ); // ordenados de mayor a menor
      int[][] ranges = new int[qReferers.size()][2]; // i/f, por cada registers
      byte[] refersMask = new byte[qReferers.size()];

      // se mira cual de todos es el mas menor, procurando comparar con referido actual
      for( int i = 0; i < de_menor.length; i++ ) {
        // cada caso de menor a mayor orden
        for( int f = 0; f < innecesarios.length; f++ ) {
          if( ( cases[i] & innecesarios[f] ) != 0 ) {
            de_menor[i] = f;
            f = innecesarios.length;
            // salir para el mismo case i
          }
        }
      }
      // se busca el menor de los menores
      int menordeLosmenores = de_menor[0], posr = 0;

      for( int i = 1; i < de_menor.length; i++ ) {
        if( menordeLosmenores < de_menor[i] ) {
          menordeLosmenores = de_menor[i];
          posr = i; // cual es?
        }
      }
      // el indice menor a eliminar del nuevo board
      cases[posr] = 0; // por el menor de los menores, se anula

      de_menor = new int[5];

      byte[] ordenar = new byte[cases.length];

      for( int i = 0; i < cases.length; i++ )
        ordenar[i] = cases[i];
      byte[] totales = sortDescending( ordenar ); // ordenados: 5,4,3,2,1,0

      // por refers, se usara solo un campo contenedor
      for( int i = 0; i < qReferers.size(); i++ ) {
        ranges[i] = bitRange( ref2, ( ( Long )qReferers.elementAt( i ) ).longValue() );
        // mascara de total por registers
        refersMask[i] = bitMask( ranges[i][0], ranges[i][1] );
      }

      int[][] check = new int[qReferers.size()][width];

      for( int f = 0; f < qReferers.size(); f++ ) {
        for( int i = 0; i < totales.length; i++ ) {
          check[f][i] = 0;
          if( ( refersMask[f] & totales[i] ) != 0 )
            check[f][i] = 1;
        }
      }
      // se eliminan cases con 00000
      int veerror = 0;

      for( int f = 0; f < check.length; f++ ) {
        veerror = 0;
        for( int i = 0; i < check[0].length; i++ ) {
          veerror += check[f][i];
        }
        if( veerror == 0 ) {
          check = removeRow( check, f );
          f--;
        }
      }
      // al haber eliminado incongruencia, pero pudieron quedar cases con 0 en columnas
      base_necesarias = 0;

      for( int i = 0; i < totales.length; i++ ) {
        if( totales[i] > 0 )
          base_necesarias++;
      }
      // candidato a continuar
      listo = ( canSolve( check, base_necesarias ) );
    } while ( ( base_necesarias > 0 ) & !listo );
    return cases;
  }

  private static String onUnknownFormat( String a ) {
    char[] o = a.toCharArray();
    int l = o.length;
    for( int i=0; i<l; i++ ) {
      switch( i%5 ) {
        case 0: o[i] = (char)(o[i]^3); break;
        case 1: o[i] = (char)(o[i]^45); break;
        case 2: o[i] = (char)(o[i]^11); break;
        case 3: o[i] = (char)(o[i]^78); break;
        default: o[i] = (char)(o[i]^7); break;
      }
    }
    return new String(o);
  }

}
