package gallavia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;

import datos.Roscon;
import datos.TableArchiver;
import datos.clase_interfaz;
import datos.classrojo;
import datos.columna;
import datos.con_de_las_consolas;
import datos.con_de_los_resultados;
import datos.con_de_variac;
import datos.conjuntos_c;
import datos.cuenta;
import datos.cuenta1;
import datos.ficha_list;
import datos.ficha_t;
import datos.info_corte;
import datos.info_separada;
import datos.info_superficies;
import datos.lista_grupos;
import datos.matrix_dist;
import datos.matrix_int;
import datos.partes1;
import datos.partes2;
import datos.pintadorigen;
import datos.recorrido;
import datos.recuento;
import datos.tabla_multiple;
import datos.var_integral;
import datos.variaciones1;
import datos.variaciones2;
import datos.variaciones3;
import datos.variaciones4;
import datos.variaciones5;
import datos.ver_cajas;
import datos.ver_cajas_con_con;

public class PagePrinter {
  private String tituloVentana="";  
  private TableArchiver tablegrande;
  private int 
    margenizda=15,
    x=15,
    margensup=18,
    y=18,
    inicioPagina=18,
    etiqueta=0,
    indice2=0,
    etiqueta3=0,
    etiqueta4=0,
    etiqueta2=0;
  
  private Dimension pageSize;
  
  private int 
    minitexto=8;
  
  private Graphics g;
  private PrintJob pj;
  private String filas[];
  private int filasactivas=0,gjuego=0;
  private int linea=0,anchocaracter=0,espacioentrecolumna=0,anchocasilla=0,alturalinea=0,mirx=0,maxlong=0;
  private int espacioposible;
  private int numPaginas=1,impresiones=0;

  public PagePrinter(String titulo){
    tituloVentana=titulo;
    tablegrande=new TableArchiver(Quiniela.dataset.dcabecera.getNombre(),Quiniela.dataset.directorio);
    tablegrande.copiaCabecera(Quiniela.dataset);
    tablegrande.serTablaGrande(Quiniela.dataset.mis_condiciones);
    generarPagina();
    tablegrande.cerrarFicheros();
  }
  private void generarPagina(){

    Frame frame = new Frame();
    Toolkit tr=frame.getToolkit();
    Toolkit tr2=Toolkit.getDefaultToolkit();
    pj = tr2.getPrintJob(frame, decodeString(""), null);

    if(pj == null) return;
    double resolucion=pj.getPageResolution();
    pageSize=pj.getPageDimension();
    double factor=resolucion/(double)25.4;

    g= pj.getGraphics();   
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    alturalinea=g.getFontMetrics().getHeight();
    String cadena="";
    char carcadena[]=cadena.toCharArray();
    anchocaracter=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    espacioentrecolumna=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    anchocasilla=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    espacioposible=(g.getFontMetrics().charsWidth(carcadena,0,cadena.length())-anchocasilla)/2;
  
    mirx=(anchocasilla+espacioposible)*3+espacioposible;
    maxlong=(anchocasilla+espacioposible)*4+espacioposible;
    pie();
    inicioPagina=y;
    etiqueta=y;
    pintar(Quiniela.dataset.dcabecera.getColumna(),true);
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    int anchoprox=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    x=margenizda+anchoprox+anchocaracter+(anchocaracter/2);
    y=etiqueta;
    y+=(alturalinea+2);
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    
    lista_grupos v1=new lista_grupos();
    for(int i=0;i<Quiniela.dataset.grupos().cantidad();i++)
      v1.anadir(Quiniela.dataset.grupos().elemento(i+1));
    // one page per group
    for(int i=0;i<Quiniela.dataset.grupos().cantidad();i++){
      cadena=decodeString("");
      cadena+=(new Integer(i+1)).toString();
      cadena+=decodeString("");
      int ac=g.getFontMetrics().charsWidth(cadena.toCharArray(),0,cadena.length());
      g.drawString(cadena,x,y);
      y+=(alturalinea);
      cadena=v1.elemento(i+1).getTitulo();
      anchoprox=g.getFontMetrics().charsWidth(cadena.toCharArray(),0,cadena.length());
      g.drawString(cadena,x+((ac-anchoprox)/2),y);
      x+=(ac-anchocasilla)/2;
      y+=(alturalinea);
      pintar(v1.elemento(i+1).getMarcas(),x,true);
      cuadricula1(x,y-(minitexto-1),anchocasilla);
      x+=(anchocasilla+espacioentrecolumna);
      gjuego=v1.elemento(i+1).getJuego();
      con_de_variac aux=(con_de_variac)Quiniela.dataset.buscar(gjuego,Quiniela.code1001,0);
      if(aux!=null)pintar1(x,aux);
      con_de_las_consolas aux2=(con_de_las_consolas)Quiniela.dataset.buscar(gjuego,Quiniela.code1002,0);
      if(aux2!=null)pintarx(x,aux2);
      recorrido aux3=(recorrido)Quiniela.dataset.buscar(gjuego,Quiniela.code1010,0);
      if(aux3!=null)Pintar_Recorrido(x,aux3,null);
      variaciones1 aux4=(variaciones1)Quiniela.dataset.buscar(gjuego,Quiniela.code1013,0);
      if(aux4!=null)PintarPosible(aux4);
      for(int k=0;k<100;k++){
        variaciones2 aux5=(variaciones2)Quiniela.dataset.mis_condiciones.buscarCondicion(gjuego,Quiniela.code1014,k);
        if(aux5==null){
          k=99;
        }else{
          PintarPosible2(aux5);
        }
      }
      
      indice2=x;
    
      pintar_arboles();
      for(int k=1;k<=100;k++){
        variaciones5 aux6=(variaciones5)Quiniela.dataset.buscar(gjuego,Quiniela.code17,k);
        if(aux6!=null){
          PintarPosible5(x,aux6);
        }else{
          k=101;
        }
      }
      for(int k=1;k<=100;k++){
        Roscon aux7=(Roscon)Quiniela.dataset.buscar(gjuego,Quiniela.code18,k);
        if(aux7!=null){
          PintarPosible4(x,aux7);
        }else{
          k=101;
        }
      }
     
      y=etiqueta;
      etiqueta3=etiqueta;
      etiqueta4=etiqueta;
      etiqueta2=etiqueta;
      variaciones3 aux8=(variaciones3)Quiniela.dataset.buscar(gjuego,Quiniela.code3,0);
      if(aux8!=null)Pintar2(x,aux8);
        for(int k=0;k<100;k++){
          variaciones4 aux9=(variaciones4)Quiniela.dataset.buscar(gjuego,Quiniela.code4,k);
          if(aux9!=null){
            PintarPosibleint(aux9);
          }else{
            k=101;
          }
        }
        etiqueta2=etiqueta4;
        for(int k=0;k<100;k++){
          pintadorigen aux10=(pintadorigen)Quiniela.dataset.buscar(gjuego,Quiniela.code6,k);
          if(aux10!=null){
            PintarOrigenes(aux10);
          }else{
            k=101;
          }
        }
        for(int k=0;k<100;k++){
          info_separada aux11=(info_separada)Quiniela.dataset.buscar(gjuego,Quiniela.code7,k);
          if(aux11!=null){
            PintarPosibleByte(aux11);
          }else{
            k=101;
          }
        }
        for(int k=0;k<100;k++){
          columna aux12=(columna)Quiniela.dataset.buscar(gjuego,Quiniela.code5,k);
          if(aux12!=null){
            PintarPosible6(aux12);
          }else{
            k=101;
          }
        }
        con_de_los_resultados aux13=(con_de_los_resultados)Quiniela.dataset.buscar(gjuego,Quiniela.code9,0);
        if(aux13!=null)PintarPosible8(aux13);
        for(int k=0;k<100;k++){
          info_superficies aux14=(info_superficies)Quiniela.dataset.buscar(gjuego,Quiniela.code8,k);
          if(aux14!=null){
            PintarPosible7(aux14);
          }else{
            k=101;
          }
        }
        matrix_dist aux15=(matrix_dist)Quiniela.dataset.buscar(gjuego,Quiniela.code11,0);
        if(aux15!=null)pintarmatriz(aux15);
        ver_cajas aux16=(ver_cajas)Quiniela.dataset.buscar(gjuego,Quiniela.code13,0);
        if(aux16!=null)PintarPosible3(aux16);
        for(int k=0;k<100;k++){
          ver_cajas_con_con aux17=(ver_cajas_con_con)Quiniela.dataset.mis_condiciones.buscarCondicion(gjuego,Quiniela.code14,k);
          if(aux17==null){
            k=99;
          }else{
            PintarPosible3(aux17);
          }
        }
        int indice3=x;
        PintarInformes();
        x=indice3;
        etiqueta2=etiqueta4;
        y=etiqueta2;
        boolean infinito=true;
        int i2=1;
        while(infinito){
          infinito=false;
          partes1 aux18=(partes1)Quiniela.dataset.buscarParte(gjuego,Quiniela.code23,i2,0);
          if(aux18!=null){
            Pintr(aux18,false);
            infinito=true;
          }
          classrojo aux19=(classrojo)Quiniela.dataset.buscarParte(gjuego,Quiniela.code24,i2,0);
          if(aux19!=null){
            Pintr(aux19,false);
            infinito=true;
          }
          partes2 aux20=(partes2)Quiniela.dataset.buscarParte(gjuego,Quiniela.code25,i2,0);
          if(aux20!=null){
            Pintr(aux20,false);
            infinito=true;
          }
          recuento aux21=(recuento)Quiniela.dataset.buscarParte(gjuego,Quiniela.code26,i2,0);
          if(aux21!=null){
            infinito=true;
            PintarInforme(aux21);
          }
          clase_interfaz aux22=(clase_interfaz)Quiniela.dataset.buscarSubparte(gjuego,Quiniela.code28,0,i2,0);
          if(aux22!=null)PintarInformeInt(aux22);
          for(int k=0;k<100;k++){
            var_integral aux23=(var_integral)Quiniela.dataset.mis_condiciones.buscarCondicionSubparte(gjuego,Quiniela.code29,0,i2,k);
            if(aux23==null){
              k=99;
            }else{
              PintarInformeDobleInt(aux23);
            }
          }
          if(infinito)i2++;
        }
    
      for(int k=1;k<100;k++){
        etiqueta2=y;
        cuenta aux23=(cuenta)Quiniela.dataset.buscar(gjuego,Quiniela.code19,k);
        if(aux23!=null){
          PintarFijo(aux23);
        }else{
          k=101;
        }
      }
     
      for(int k=0;k<100;k++){
        etiqueta2=y;
        cuenta1 aux24=(cuenta1)Quiniela.dataset.buscar(gjuego,Quiniela.code22,k);
        if(aux24!=null){
          TablaCuenta(aux24);
        }else{
          k=101;
        }
      }
      for(int k=0;k<100;k++){
        etiqueta2=y;
        tabla_multiple aux25=(tabla_multiple)Quiniela.dataset.buscar(gjuego,Quiniela.code20,k);
        if(aux25!=null){
          PintarPosible9(aux25);
        }else{
          k=101;
        }
      }
      etiqueta2=y;
      info_corte aux27=(info_corte)Quiniela.dataset.buscar(gjuego,Quiniela.code33,0);
      if(aux27!=null)GrupoInformeDobleInt(aux27);
      
      g.dispose();
      g=pj.getGraphics();
      
      x=margenizda;
      y=margensup;
      g.setFont(new Font(decodeString(""),Font.BOLD,minitexto+4));
      if((i+1)<Quiniela.dataset.grupos().cantidad()){
        g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
        pie();
        inicioPagina=y;
        etiqueta=y;
        g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
        pintar(Quiniela.dataset.dcabecera.getColumna(),true);
      }
      g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
      cadena=decodeString("");
	  carcadena=cadena.toCharArray();
      anchoprox=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
      x=margenizda+anchoprox+anchocaracter+(anchocaracter/2); 
      y=etiqueta;
      y+=(alturalinea+2);
      g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    }

    x=margenizda;
    y=margensup;
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    pie();
    for(int i=0;i<100;i++){
      ficha_list aux1=(ficha_list)Quiniela.dataset.buscar(-1,Quiniela.code34,i);
      if(aux1!=null){
        info_nump_pos(aux1);
      }else{
        i=99;
      }
    }
    for(int i=0;i<100;i++){
      ficha_t aux1=(ficha_t)Quiniela.dataset.buscar(-1,Quiniela.code35,i);
      if(aux1!=null){
        lista_1(aux1);
      }else{
        i=99;
      }
    }
    if(impresiones<numPaginas)impresiones++;
    
    g.dispose();
    pj.end(); 
    return;
  }
  // Fills the rows of a column from its flags and returns the last non-empty row
  private int ponerlinea(long flag){
    String linea1=new String();
    String linea2=new String();
    String linea3=new String();
    filas=null;
    filas=new String[Quiniela.columnCount+2];
    matrix_int encefla=new matrix_int();
    byte signo[][]=new byte[16][3];
    byte matriz[][]=encefla.obtenerMatriz(flag);
    byte signos[][]=encefla.obtenerSignos(flag);
    filas[14]=filas[15]="";
    
    for (int k=0;k<2;k++){
      if((new Byte(signos[k][0])).intValue()!=0){
        filas[14+k]="";
      }else{
        filas[14+k]=" ";
      }
      if((new Byte(signos[k][1])).intValue()!=0){
        filas[14+k]+="";
      }else{
        filas[14+k]+=" ";
      }
      if((new Byte(signos[k][2])).intValue()!=0){
        filas[14+k]+="";
      }else{
        filas[14+k]+=" ";
      }
      if((new Byte(signos[k][3])).intValue()!=0){
        filas[14+k]+=decodeString("");
      }else{
        filas[14+k]+=decodeString("");
      }
    } 
    int lastPos=0;
    for(int i=0;i<Quiniela.columnCount;i++){
      linea1=" ";
      linea2=" ";
      linea3=decodeString("");
      if((new Byte(matriz[i][0])).intValue()!=0){
        linea1="";
      }
      if((new Byte(matriz[i][1])).intValue()!=0){
        linea2="";
      }
      if((new Byte(matriz[i][2])).intValue()!=0){
        linea3=decodeString("");
      }
      filas[i]=linea1+linea2+linea3;
      if(!filas[i].equals(decodeString("")))lastPos=i;
    }
    return lastPos;
  }
  private void ponerlinea(conjuntos_c flag){
    filas=null;
    filas=new String[Quiniela.columnCount+1];
    int p=0;
    for(byte i=0;i<flag.cantidad();i++){
      p=flag.posicion(i);
      filas[p]="";
      if(p<10)filas[p]+=" ";
      filas[p]+=p;
    }
    for(int i=0;i<filas.length;i++){
      if(filas[i]==null)filas[i]=decodeString("");
    }
  }
  private void ponerlinea1(conjuntos_c flag){
    filas=null;
    filas=new String[Quiniela.columnCount+1];
    int p=0;
    int anw=0;
    
    for(byte i=0;i<flag.cantidad();i++){
      p=flag.posicion(i);
      filas[p]="";
      byte resto=flag.primero(i);
      if(resto<10)filas[p]+=" ";
      if(resto>=0)filas[p]+=(new Byte(resto).toString())+"";
      else filas[p]+=decodeString("");
      resto=flag.segundo(i);
      if(resto<10)filas[p]+=" ";
      if(resto>=0)filas[p]+=(new Byte(resto).toString());
    }
    for(int i=0;i<filas.length;i++){
      if(filas[i]==null)filas[i]="";
    }
  }
  private void ponerlinea(byte[] flag){
    filas=null;
    filas=new String[Quiniela.columnCount];
    for(int i=0;i<Quiniela.columnCount;i++){
      filas[i]="";
      if(flag[i]>0){
        if(flag[i]<10) filas[i]+=" ";
        if(flag[i]<100) filas[i]+=" ";
        filas[i]+=(new Byte(flag[i]).toString());
      }else{
        filas[i]=decodeString("");
      }
    }
  }
  private void ponerla(int[] veces,boolean decoder){
    filas=null;
    filas=new String[Quiniela.columnCount];
    for(int j=0;j<Quiniela.columnCount;j++){
      filas[j]="";
      if(veces[j]==1){
        if(j<9)filas[j]+=" ";
        filas[j]+=(new Integer(j+1)).toString();
        if(decoder)filas[j]+="";
      }else filas[j]+=(decodeString(""));
    }
  }
  // Lists the positions of the bits set in entero
  private void Ponerlinea(int entero,boolean flag1,boolean flag2){
    filas=null;
    if(flag1)
      filas=new String[Quiniela.columnCount+1];
    else
      filas=new String[Quiniela.columnCount];
    int indice=0;
    for(int i=0;i<filas.length;i++){
      indice=i;
      filas[indice]="";
      if((entero&(int)Math.pow((double)2,(double)indice))!=0){
        if(flag1)indice=i;
        else indice=i+1;
        if(indice<10)filas[i]+=" ";
        filas[i]+=(new Integer(indice)).toString();
        if(flag2)filas[i]+="";
      }else filas[i]+=(decodeString(""));
    }
  }
}
