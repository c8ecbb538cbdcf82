/*
 * Builds a Swing window whose buttons drive a host session through the ECL API: Connect creates an
 * ECLSession from the host and port fields, and the other buttons write text or keystrokes into
 * that session's presentation space. The class listens both to its buttons and to the presentation
 * space. actionPerformed routes each button to its handler, while PSNotifyEvent redraws the whole
 * screen into errorArea whenever the space notifies it. The session, ps and oia fields are set
 * only by connecttohost, so Connect must be pressed before the other buttons. Until then ps is
 * null, and the NullPointerException each handler raises is caught and written to errorArea.
 * errorArea is both the screen view and the error log, and it is seen only after Show console is
 * pressed.
 */
package com.hcl.sample;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class HACL_Demo implements ECLPSListener, ActionListener{
	
	/**
	 * Replaced on each Connect press. ps is the presentation space this object is registered on as
	 * a listener, and oia is read again on every screen event.
	 */
	private ECLSession session = null;
	private ECLPS ps =null;
	private ECLOIA oia =null;
	/**
	 * Reused on every connect: put overwrites the four keys, so each session gets the current
	 * field values.
	 */
	private Properties p = new Properties();
	
	
	JFrame frame =null;
	JFrame console =null;
	
	JTextField hostText;
	JTextField portText;
	JButton connect;
	JButton disconnect;
	
	JTextField posText;
	JTextField setTextPosition;
	JButton setTextPosButton;
	
	JTextField rcTextField;
	JTextField rowText;
	JTextField colText;
	JButton setTextRCButton;
	
	JTextField SendKeyText;
	JButton sendkeyButton;
	
	/**
	 * Sized 40 rows by 50 columns and never added to the main frame; it appears only inside the
	 * console window.
	 */
	JTextArea errorArea = new JTextArea(40,50);
	JButton showConsole;
    
    /**
     * Construction only builds and shows the window; no session exists until Connect is pressed.
     */
    public static void main(String[] args){
		new HACL_Demo();
	}
	
	public HACL_Demo(){
		frame = new JFrame("HACL demo Application");
		frame.setSize(400,500);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		
		GridBagLayout layout =new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		// gbc is reused for every row added to the frame, and later rows change only gridx and
		// gridy, so this fill and the weights set below carry over to all rows.
		gbc.fill=GridBagConstraints.HORIZONTAL;
		layout.setConstraints(frame, gbc);
		frame.setLayout(layout);
		
		JPanel connectionPanel = new JPanel(new GridBagLayout()); 
		JLabel hostString =new JLabel("Host");
		JLabel portString =new JLabel(" Port");
		hostText = new JTextField(15);
		portText = new JTextField(5);
		connect = new JButton(" Connect");
		connect.addActionListener(this);
		disconnect = new JButton(" Disconnect");
		disconnect.addActionListener(this);
		connectionPanel.add(hostString);
		connectionPanel.add(hostText);
		connectionPanel.add(portString);
		connectionPanel.add(portText);
		connectionPanel.add(connect);
		// No room is left beside Connect in the 400 wide frame: Disconnect goes under it, spanning the
		// Port field's column too, so that the Host and Port fields keep their width.
		GridBagConstraints underConnect = new GridBagConstraints();
		underConnect.gridx = 3; underConnect.gridy = 1; underConnect.gridwidth = 2;
		underConnect.anchor = GridBagConstraints.EAST;
		connectionPanel.add(disconnect, underConnect);
		gbc.gridx = 0; gbc.gridy = 0;  gbc.weightx = 3 ; gbc.weighty = 3;
		frame.add(connectionPanel,gbc);
		
		gbc.gridx=0; gbc.gridy=1;  
		frame.add(new JSeparator(JSeparator.HORIZONTAL),gbc);
		
		gbc.gridx = 0; gbc.gridy = 2;
		frame.add(new JLabel("Addressing based on position"),gbc);
		
		JPanel addressingPosPanel = new JPanel(new GridBagLayout()); 
		JLabel pos =new JLabel("Position");
		posText = new JTextField(5);
		addressingPosPanel.add(pos);   addressingPosPanel.add(posText);
		JLabel setText =new JLabel("Text");
		setTextPosition = new JTextField(5);
		addressingPosPanel.add(setText);
		addressingPosPanel.add(setTextPosition); 
		setTextPosButton = new JButton(" setText");
		setTextPosButton.addActionListener(this);
		addressingPosPanel.add(setTextPosButton);
		gbc.gridx = 0; gbc.gridy = 3; 
		frame.add(addressingPosPanel,gbc);
		
		gbc.gridx=0; gbc.gridy=4;  
		frame.add(new JSeparator(JSeparator.HORIZONTAL),gbc);
		
		gbc.gridx=0; gbc.gridy=5;
		JLabel addressRC = new JLabel("Addressing based on row and column");
		frame.add(addressRC,gbc);
		
		JPanel addressingRCPanel = new JPanel(new GridBagLayout()); 
		JLabel row =new JLabel("Row");
		rowText = new JTextField(5);
		JLabel col =new JLabel("Column");
		colText = new JTextField(5);
		JLabel rcText = new JLabel("Text");
		rcTextField = new JTextField(5);
		setTextRCButton = new JButton(" setText");
		setTextRCButton.addActionListener(this);
		addressingRCPanel.add(row);    addressingRCPanel.add(rowText);
		addressingRCPanel.add(col);   addressingRCPanel.add(colText);
		addressingRCPanel.add(rcText);  addressingRCPanel.add(rcTextField);
		addressingRCPanel.add(setTextRCButton);
		gbc.gridx = 0; gbc.gridy = 6; 
		frame.add(addressingRCPanel, gbc);	
		
		gbc.gridx=0; gbc.gridy=7;  
		frame.add(new JSeparator(JSeparator.HORIZONTAL),gbc);
		
		gbc.gridx=0; gbc.gridy=8;
		JLabel sendKeysLabel = new JLabel("Send keys, we can send text or mnemonics like username or [enter]");
		frame.add(sendKeysLabel,gbc);
		
		JPanel sendKeysPanel = new JPanel(new GridBagLayout()); 
		JLabel sendkey =new JLabel("Send Key");
		SendKeyText = new JTextField(15);
		sendkeyButton =  new JButton(" SendKey");
		sendkeyButton.addActionListener(this);
		sendKeysPanel.add(sendkey); sendKeysPanel.add(SendKeyText);
		sendKeysPanel.add(sendkeyButton);
		gbc.gridx = 0; gbc.gridy = 9; 
		frame.add(sendKeysPanel, gbc);
		
		gbc.gridx=0; gbc.gridy=10;
		showConsole =  new JButton("Show console");
		showConsole.addActionListener(this);
		frame.add(showConsole, gbc);
		
		frame.validate(); 
		frame.setVisible(true);
	}
	
	public void connecttohost() {
		try {
			// Both fields must be non-empty, but the port is not checked to be numeric here. The
			// message is appended without a newline, so repeated failures run together on one
			// line.
			if(hostText.getText() == null || hostText.getText().isEmpty()
					|| portText.getText() == null || portText.getText().isEmpty()) {
				errorArea.setForeground(Color.red);
				errorArea.append("Enter connection details"); 
				return;
			}
			p.put("SESSION_HOST",hostText.getText());
			p.put("SESSION_HOST_PORT",portText.getText());
			p.put("SESSION_TYPE","2"); 
			p.put("SESSION_CODE_PAGE", "037");  
			
			// Every Connect press builds a new session from the same Properties object, and the
			// fields are overwritten with it; the previous session is let go and disconnected first.
			if (session != null) {
				// Unregistering first means the old space stops calling this listener, whose ps
				// and session fields are about to point at the new session.
				ps.UnregisterPSEvent(this);
				session.disconnect();
			}
			session = new ECLSession(p);
			ps = session.GetPS();
			// Registering before connect lets the first screen the host sends already reach
			// PSNotifyEvent.
			ps.RegisterPSEvent(this); 
			oia = session.GetOIA();
			session.connect();
			
		} catch (ECLErr e) {
			errorArea.setForeground(Color.red);
			errorArea.append(e.GetMsgText()); 
		}
	}
	
	public void disconnecttohost() {
		try {
			// The session object is kept after disconnect, and a later Connect replaces it. If
			// Connect was never pressed, session is null and the resulting exception is logged.
			session.disconnect();
		}catch (Exception e) {
			errorArea.setForeground(Color.red);
			errorArea.append(e.getMessage());
		}
	}

	public void PSNotifyError(ECLPS source, ECLErr error) {
		errorArea.setForeground(Color.red);
		errorArea.append("PSNotify Error occured \n"); 
	}

	public void PSNotifyEvent(ECLPSEvent event) {
		
		try {
			// The buffer is one char longer than the space and is read from position 1, so the
			// string holds every screen position plus one trailing char.
			char[] buff = new char[ps.GetSize() + 1];
			ps.GetScreen(buff, buff.length, 1);
			String buffString = new String(buff);  
			oia = session.GetOIA(); 
			
			// Each screen change clears the area, so earlier error messages are lost.
			errorArea.setText("OIA and Error log: \n");
			
			if (oia.InputInhibited() == 0) {		//If input is not inhibited
				StringBuffer buffer = new StringBuffer();
				// A newline goes before every index that is a multiple of the column count. With
				// 80 columns and 1920 positions, breaks fall before 80, 160 and so on, giving one
				// line per screen row, and the extra trailing char at index 1920 ends up on a line
				// of its own.
				for (int i=0; i<buffString.length(); i++) {
					if (i > 0 && (i % ps.GetCols()) == 0)
						buffer.append("\n");
					buffer.append(buffString.charAt(i));
				}
				errorArea.setText(buffer.toString());
				frame.repaint();
			} else {
				// setForeground colours the whole text area, so the colour last set applies to all
				// text shown, not just the new message.
				errorArea.setForeground(Color.green);
				errorArea.append("PSNotify OIA state is not 0 "+oia.InputInhibited()+"\n");
			}
		} catch (Exception e) {
			errorArea.setForeground(Color.red);
			errorArea.append(e.getMessage()); 
		}	
	}

	public void PSNotifyStop(ECLPS source, int reason) {
		errorArea.setForeground(Color.red);
		errorArea.append("PSNotifyStop");
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == connect) {
			connecttohost();
		} else if(e.getSource() == disconnect) {
			disconnecttohost();
		} else if(e.getSource()==setTextPosButton){ 
			try {
				// The position is a single linear offset into the screen. Non-numeric input throws
				// NumberFormatException, which the catch below writes to the log.
				int position = Integer.parseInt(posText.getText());
				ps.SetText(setTextPosition.getText(),position); 
			} catch (Exception e1) {
				errorArea.setForeground(Color.red);
				errorArea.append(e1.getMessage());
			}
		} else if(e.getSource()==setTextRCButton) {
			try {
				int row = Integer.parseInt(rowText.getText());
				int col = Integer.parseInt(colText.getText());
				// Row and column are parsed separately, and either one failing to parse skips
				// SetText.
				ps.SetText(rcTextField.getText(),row,col);
			} catch (Exception e1) {
				errorArea.setForeground(Color.red);
				errorArea.append(e1.getMessage());
			}
		} else if(e.getSource()==sendkeyButton) {
			try {
				// The field text is passed unchanged, so plain text and bracketed mnemonics such
				// as [enter] both go through SendKeys.
				ps.SendKeys(SendKeyText.getText()); 
			} catch (Exception e1) {
				errorArea.setForeground(Color.red);
				errorArea.append(e1.getMessage());
			}
		} else if(e.getSource() == showConsole) {
			// The console frame is created once and shown again on later presses.
			if(console == null) {
				console = new JFrame("Console");
			}
			console.setSize(400,500);
			console.setResizable(true); 
			console.setLocationRelativeTo(frame); 
			errorArea.setAutoscrolls(true);
			errorArea.setWrapStyleWord(true);
			// errorArea is added directly with no scroll pane, so text beyond the window's size
			// stays out of view.
			console.add(errorArea);
			console.setVisible(true);
		}
		
	}
	
}
