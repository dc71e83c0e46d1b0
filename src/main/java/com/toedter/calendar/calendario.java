/*
 * Modal date-picker dialog that wraps a JCalendar and reports the user's choice through a
 * formatted date string and a close code. The constructor builds the components, loads the
 * starting date, centres the window and shows it; because the dialog is modal, the constructor
 * returns only after the dialog is disposed. JCalendar property events update the shared calendar
 * and the "dd/MM/yyyy" result, and a day pick closes with code 1. Callers then read dameFechaSel
 * and dameOpcionCierre.
 */
package com.toedter.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * This extension of javax.swing.JDialog acts as a datepicker. It provides a
 * JCalendar background.
 * 
 */


public class calendario extends javax.swing.JDialog implements PropertyChangeListener{

	private static final Color COLOR_AZUL_CLARO = new Color( 210 ,236, 236);
	private JCalendar jc = null;
	private Calendar calendar = null;
	/**
	 * Holds a "dd/MM/yyyy" date, but is filled only by a locale or calendar property event, so it
	 * stays "" if none arrives.
	 */
	private String sFechaResult = "" ;
	/**
	 * Close code: 1 when a day is accepted, 0 on Cancelar, -1 on Borrar Fecha; it stays 0 if the
	 * window is closed any other way.
	 */
	private int iCloseOption = 0;
	private String sTime = "";
	private String sTitulo = "";
	JButton jbCancelar = new JButton();
    JButton jbCleanDate = new JButton();	
	FlowLayout flowLayout1 = new FlowLayout();
	boolean bCancelar = false;

	public calendario(String sTitulo, String sTime){
		
		this.sTime = sTime;
		this.sTitulo = sTitulo;
		
		try{
			jbInit();
		} catch (Exception e){
			e.printStackTrace();
		}

		

		// jbInit has already fixed the size at 240x250, so on a 1920x1080 screen the dialog lands
		// at ((1920-240)/2, (1080-250)/2) = (840, 415).
		Dimension frmSize = this.getSize();
		this.getLocation();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension tam = toolkit.getScreenSize();
		double x = tam.getWidth();
		double y = tam.getHeight();

		setLocation(((int)x - frmSize.width)/2, ((int)y- frmSize.height)/2);
		// The dialog is modal, so this call blocks until aceptar, cancelar or cleanDate disposes
		// it.
		show();
		           	
	}

	/**
	 * Called when any bound property has changed.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		
		if(this != null){

			/* Property of the locale-property */	
			if(evt.getPropertyName().equals("locale")){
				jc.setLocale((Locale)evt.getNewValue());
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", jc.getLocale());
				sFechaResult = sdf.format(calendar.getTime());
				// The dialog closes only when JCalendar's own property name is "day"; other
				// changes just refresh the stored date.
				if(jc.getPropertyName().equals("day"))
					aceptar();
			/* Propert of the calendar-property */	
			}else if(evt.getPropertyName().equals("calendar")){
				// The field is replaced before formatting, so the result always reflects the newly
				// chosen date.
				calendar = (Calendar)evt.getNewValue();
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", jc.getLocale());
				sFechaResult = sdf.format(calendar.getTime());
				jc.setCalendar(calendar);
				if(jc.getPropertyName().equals("day"))
					aceptar();
			} 
		}
	}

	void jbCancelar_actionPerformed(ActionEvent e){
		cancelar();
	}

	void jbCleanDate_actionPerformed(ActionEvent e){
		cleanDate();
	}
	
    public String dameFechaSel(){
		return(sFechaResult);
	} 

	public int dameOpcionCierre(){
		return(iCloseOption);
	}

	/**
	 * Shows the dialog again, next to the given component, or centred on the screen when the
	 * component is null.
	 */
	public void situarVisualizarCalendario(Component compt){
		if(compt != null)
			this.setLocationRelativeTo(compt);
		else{
			Dimension frmSize = this.getSize();
			this.getLocation();
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension tam = toolkit.getScreenSize();
			double x = tam.getWidth();
			double y = tam.getHeight();
			setLocation(((int)x - frmSize.width)/2, ((int)y- frmSize.height)/2);
		}
		show();
	}
    
	private void jbInit() throws Exception{
		
		// A fixed size is needed here because the constructor reads it afterwards to centre the
		// window.
		this.setSize(new Dimension(240, 250));
		this.getContentPane().setLayout(flowLayout1);
		this.setResizable(false);
		this.setModal(true);
		this.setTitle(this.sTitulo);

		jbCancelar.setFont(new java.awt.Font("SansSerif", 1, 10));
		jbCancelar.setText("Cancelar");
		jbCancelar.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e){
				jbCancelar_actionPerformed(e);
			}
		});

        jbCleanDate.setFont(new java.awt.Font("SansSerif", 1, 10));
		jbCleanDate.setText("Borrar Fecha");
		jbCleanDate.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e){
				jbCleanDate_actionPerformed(e);
			}
		});

		jc = new JCalendar(this);
		jc.addPropertyChangeListener(this);
		
		// An empty starting text leaves the calendar on the current date.
		if(!this.sTime.equals("")){
			calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", jc.getLocale());
			// The parse starts at index 0, and this overload returns null on failure instead of
			// throwing.
			ParsePosition pp = new ParsePosition(0);
			// sTime must be "dd/MM/yyyy"; unparsable text makes parse return null, and then the
			// current date is kept.
			java.util.Date dFecha = sdf.parse(this.sTime, pp);
			if(dFecha != null)
				calendar.setTime(dFecha);
			jc.setCalendar(calendar);
		}else{
			calendar = Calendar.getInstance();
			jc.setCalendar(calendar);			
		}
		// FlowLayout places the components in the order they are added: calendar first, then
		// Borrar Fecha, then Cancelar.
		this.getContentPane().add(jc, null);
        this.getContentPane().add(jbCleanDate, null);
		this.getContentPane().add(jbCancelar, null);
 		
	}

	protected void aceptar(){
		iCloseOption = 1;
		this.dispose();
	}

	private void cancelar(){
		// Both Cancelar and Borrar Fecha set this flag, so callers tell them apart by
		// iCloseOption.
		bCancelar = true;
		iCloseOption = 0;
		this.dispose();
	}
	
	private void cleanDate(){
		bCancelar = true;
		iCloseOption = -1;
		this.dispose();
	}	
}
