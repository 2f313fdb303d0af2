/*
 * Dialog that checks whether a plain TCP connection can be opened to a host and port, showing a
 * waiting message and then a success or failure message with a matching icon. runTest validates
 * input on the calling thread and starts a background thread for the connect so the UI stays
 * responsive, and that thread hands its result back through showResult on the event thread.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public final class SocketTestDialog extends ResizableDialog {
	private JLabel	messageLabel;
	private JLabel	iconLabel;
	private JButton	okButton;

	// Milli-seconds
	private static int	timeoutMs = 10000;
	
	public SocketTestDialog(JDialog parent) {
		super(parent, "Socket Connection Test", 360, 150);
		this.buildLayout();
	}

	public final void runTest(
		String host, String port)	{
		// Empty or missing input is reported immediately and no thread is started.
		if(host == null || host.length() <= 0 ||
		   port == null || port.length() <= 0)	{
			this.messageLabel.setText("Please enter Host and Port.");
			this.iconLabel.setIcon(IconLoader.getIcon("CORE_WARNING"));
			return;
		}
			
		Thread t;

		t = new Thread(new Runnable() {
			public void run() {
				Socket socket = new Socket();
				try	{
					// A port that is not a number throws here and is reported as a failure, just
					// like a refused or timed-out connection.
					socket.connect(
						new InetSocketAddress(host,
						Integer.parseInt(port)), getTimeout());

					showResult(
						MessageFormat.format(
							"<html>A test to establish a simple socket connection {0} on {1}:{2}.<br><br>Your server {3} listening or accepting connections on this host and port.<html>",
							new Object[] {"SUCCEEDED", host, port, "is"}),
						"CORE_INFORM");
				} catch(Exception e) {
					showResult(
						MessageFormat.format(
							"<html>A test to establish a simple socket connection {0} on {1}:{2}.<br><br>Your server {3} listening or accepting connections on this host and port.<html>",
							new Object[] {"FAILED", host, port, "is not"}),
						"CORE_ERROR");
				} finally {
					try	{
						// The socket is closed whether or not the connect succeeded; errors from
						// close are ignored.
						socket.close();
					} catch(Exception e1) {}
				}
			}
		});

		this.messageLabel.setText(
			MessageFormat.format(
				"<html>Testing connection to {0}:{1}. Please wait...</html>",
				new Object[] {host, port}));
		t.start();
	}

	private void buildLayout() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		this.messageLabel = new JLabel();
		panel.add(this.messageLabel, BorderLayout.CENTER);

		this.iconLabel = new JLabel(IconLoader.getIcon("CORE_INFORM"));
		this.iconLabel.setBorder(new EmptyBorder(5, 0, 0, 15));
		JPanel iconPanel = new JPanel(new BorderLayout());
		iconPanel.add(this.iconLabel, BorderLayout.NORTH);
		panel.add(iconPanel, BorderLayout.WEST);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		this.okButton = new JButton("Ok");
		this.okButton.addActionListener(new ActionListener() {
			// Ok only hides the dialog; a test still running keeps its thread and will update the
			// hidden labels.
			public void actionPerformed(ActionEvent e) { hideDialog(); }
		});
		buttonPanel.add(this.okButton);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel,  BorderLayout.NORTH);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	private void showResult(final String text, final String iconName) {
		// Queued to the event thread, since Swing components must not be updated from the worker
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				messageLabel.setText(text);
				iconLabel.setIcon(IconLoader.getIcon(iconName));
			}
		});
	}

	private void hideDialog() {
		this.setVisible(false);
	}

	public static int getTimeout() {
		return timeoutMs;
	}
}
