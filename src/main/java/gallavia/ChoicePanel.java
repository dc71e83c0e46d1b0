/*
 * Builds a fixed-size Swing panel of two or three rows, each a bold title header beside a white
 * box holding a pair of radio buttons joined in a ButtonGroup. The constructor stores the colours
 * and the row flag, then buildLayout places every component at absolute coordinates. Change events
 * on onRadio3 reach onChange through a ChoicePanelChangeRelay built with this panel, and
 * syncSelection then makes row 3 control row 2. setOptionsEnabled turns all six buttons on or off
 * together.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;


public class ChoicePanel extends JPanel {

	/**
	 * Title panels on the left of each row; header3Panel is laid out and added only when the third
	 * row is requested.
	 */
	JPanel
	
		header1Panel=new JPanel(), 
		header2Panel=new JPanel(), 
		header3Panel=new JPanel();
	
	JLabel 
		title1Label=new JLabel(decode("")),
		title2Label=new JLabel(decode("")),
		title3Label=new JLabel(decode(""));
	
	JPanel 
		choices1Panel=new JPanel(), 
		choices2Panel=new JPanel(), 
		choices3Panel=new JPanel();

	/**
	 * Each on button is built with true and each off button with false, so every row starts with
	 * its on choice selected.
	 */
	protected 
		JRadioButton 
			offRadio1=new JRadioButton(decode(""), false), 
			onRadio1=new JRadioButton(decode(""), true), 
			onRadio2=new JRadioButton(decode(""), true), 
			offRadio2=new JRadioButton(decode(""), false), 
			offRadio3=new JRadioButton(decode(""), false), 
			onRadio3=new JRadioButton(decode(""), true);

	/**
	 * One group per row makes that row's two buttons exclusive; buttons join their groups only
	 * inside buildLayout.
	 */
	private 
	ButtonGroup 
		group1=new ButtonGroup(), 
		group2=new ButtonGroup(), 
		group3=new ButtonGroup();

	/**
	 * The constructor overwrites this default before buildLayout reads it.
	 */
	boolean withThirdRow=true;
	
	private Color headerColor, borderColor;
	
	/**
	 * Colours and the row flag must be stored before buildLayout runs, because buildLayout reads
	 * all three fields and would otherwise see them unset.
	 */
	public  ChoicePanel(boolean byRows, Color panelColor, Color headerColor, Color borderColor) {
	
		this.headerColor=headerColor;
		
		this.borderColor=borderColor;
		
		withThirdRow=byRows;
	
		this.setBackground(panelColor);
	
		buildLayout();
	
	}


	/**
	 * Rows are 30 px high at y 10, 40 and 70; each header sits at x 10 with width 114 and each
	 * choices box at x 124 with width 120, so a row spans x 10 to 244 inside the 250 px panel.
	 */
	private void buildLayout() {

		this.setLayout(null);

		header1Panel.setLayout(null);

		header1Panel.setBackground(headerColor);

		// Row 1 has a 2 px top edge while rows 2 and 3 use 0, so the bottom edge of the row above
		// is the only line between rows; the header's 1 px right edge plus the choices box's 0 px
		// left edge gives a thin divider.
		header1Panel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 1, borderColor));

		// Style 1 is Font.BOLD; the radio buttons use 0, Font.PLAIN.
		header1Panel.setFont(new java.awt.Font(decode(""), 1, 12));

		title1Label.setBounds(0, 0, 107, 30);

		title1Label.setHorizontalAlignment(SwingConstants.CENTER);

		title1Label.setHorizontalTextPosition(SwingConstants.CENTER);

		// Attached even when withThirdRow is false and onRadio3 is never added to the panel.
		onRadio3.addChangeListener(new ChoicePanelChangeRelay(this));

		header1Panel.add(title1Label, null);

		choices1Panel.setLayout(null);

		choices1Panel.setBackground(ColorPalette.COLOR_BLANCO);

		choices1Panel.setBorder(BorderFactory.createMatteBorder(2, 0, 2, 2, borderColor));

		group1.add(offRadio1);
		group1.add(onRadio1);

		offRadio1.setFont(new java.awt.Font(decode(""), 0, 10));

		onRadio1.setFont(new java.awt.Font(decode(""), 0, 10));

		offRadio1.setBackground(Color.WHITE);

		onRadio1.setBackground(Color.WHITE);

		// Row 1 puts off at x 10 and on at x 65; rows 2 and 3 reverse this, with on at 10 and off
		// at 65.
		offRadio1.setBounds(10, 5, 40, 20);

		onRadio1.setBounds(65, 5, 40, 20);

		choices1Panel.add(offRadio1);

		choices1Panel.add(onRadio1);

		header1Panel.setBounds(10, 10, 114, 30);

		choices1Panel.setBounds(124, 10, 120, 30);

		this.add(header1Panel, null);

		this.add(choices1Panel, null);

		header2Panel.setLayout(null);

		header2Panel.setBackground(headerColor);

		header2Panel.setBorder(BorderFactory.createMatteBorder(0, 2, 2, 1, borderColor));

		header2Panel.setFont(new java.awt.Font(decode(""), 1, 12));

		title2Label.setBounds(0, 0, 107, 30);

		title2Label.setHorizontalAlignment(SwingConstants.CENTER);

		title2Label.setHorizontalTextPosition(SwingConstants.CENTER);

		header2Panel.add(title2Label, null);

		choices2Panel.setLayout(null);

		choices2Panel.setBackground(ColorPalette.COLOR_BLANCO);

		choices2Panel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 2, borderColor));

		group2.add(onRadio2);
		group2.add(offRadio2);

		onRadio2.setFont(new java.awt.Font(decode(""), 0, 10));

		offRadio2.setFont(new java.awt.Font(decode(""), 0, 10));

		onRadio2.setBackground(Color.WHITE);

		offRadio2.setBackground(Color.WHITE);

		onRadio2.setBounds(10, 5, 40, 20);

		offRadio2.setBounds(65, 5, 40, 20);

		choices2Panel.add(onRadio2);

		choices2Panel.add(offRadio2);

		header2Panel.setBounds(10, 40, 114, 30);

		choices2Panel.setBounds(124, 40, 120, 30);

		this.add(header2Panel, null);

		this.add(choices2Panel, null);

		// Without the third row, group3 stays empty and onRadio3 keeps its initial selected state,
		// so syncSelection treats it as selected.
		if (withThirdRow) {

			header3Panel.setLayout(null);

			header3Panel.setBackground(headerColor);

			header3Panel.setBorder(BorderFactory.createMatteBorder(0, 2, 2, 1, borderColor));

			header3Panel.setFont(new java.awt.Font(decode(""), 1, 12));

			title3Label.setBounds(0, 0, 107, 30);

			title3Label.setHorizontalAlignment(SwingConstants.CENTER);

			title3Label.setHorizontalTextPosition(SwingConstants.CENTER);

			header3Panel.add(title3Label, null);

			choices3Panel.setLayout(null);

			choices3Panel.setBackground(ColorPalette.COLOR_BLANCO);

			choices3Panel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 2, borderColor));

			group3.add(onRadio3);
			group3.add(offRadio3);

			onRadio3.setFont(new java.awt.Font(decode(""), 0, 10));

			offRadio3.setFont(new java.awt.Font(decode(""), 0, 10));

			onRadio3.setBackground(Color.WHITE);

			offRadio3.setBackground(Color.WHITE);

			onRadio3.setBounds(10, 5, 40, 20);
			
			offRadio3.setBounds(65, 5, 40, 20);
			
			choices3Panel.add(onRadio3);
			
			choices3Panel.add(offRadio3);
			
			header3Panel.setBounds(10, 70, 114, 30);
			
			choices3Panel.setBounds(124, 70, 120, 30);
			
			this.add(header3Panel, null);
			
			this.add(choices3Panel, null);
			
			// Both branches use 250 x 100, the third row's bottom edge (70 + 30); with two rows
			// the lowest 30 px show only the panel background.
			this.setSize(250, 100);
		
		}else {
		
			this.setSize(250, 100);
			
		}

	}

	/**
	 * Includes the row 3 buttons even when they are not shown; disabling onRadio3 also stops
	 * syncSelection from re-enabling row 2.
	 */
	protected void setOptionsEnabled(boolean state){
	
		offRadio1.setEnabled(state);
	
		onRadio1.setEnabled(state);
	
		onRadio2.setEnabled(state);
	
		offRadio2.setEnabled(state);
		
		offRadio3.setEnabled(state);
	
		onRadio3.setEnabled(state);
	
	}

	/**
	 * Example: picking offRadio3 selects offRadio2, which the group uses to deselect onRadio2, and
	 * greys out both row 2 buttons; picking onRadio3 again re-enables them but leaves offRadio2
	 * selected.
	 */
	private void syncSelection() {
	
		if(!onRadio3.isSelected()){
	
			offRadio2.setSelected(true);
	
		}
		
		if(onRadio3.isEnabled()){
	
			onRadio2.setEnabled(onRadio3.isSelected());
	
			offRadio2.setEnabled(onRadio3.isSelected());
					}
		
		}
	
	/**
	 * The event is ignored and the state is recomputed from onRadio3, so repeated events give the
	 * same result.
	 */
	public void onChange(ChangeEvent e) {
		
	syncSelection();
	
	}

	/**
	 * XORs each character with one of five constants chosen by its index modulo 5, cycling every
	 * five characters; output length equals input length, and applying decode twice returns the
	 * input.
	 */
	private static String decode(String source) {
		
		char[]binChar=source.toCharArray();
		int n=binChar.length;
		for(int i=0;i<n;i++){
		
			switch(i%5){
			
			case 0:
				binChar[i]=(char)(binChar[i]^0x5D);
			break;
			
			case 1:
				binChar[i]=(char)(binChar[i]^0x55);
			break;
			
			case 2:
				binChar[i]=(char)(binChar[i]^0x27);
			break;
			
			case 3:
				binChar[i]=(char)(binChar[i]^0x42);
			break;
			
			case 4:
				binChar[i]=(char)(binChar[i]^0x36);
			break;
			
			}
			
		}
		
		String b=new String(binChar);
		
		return b;	

		}

}
