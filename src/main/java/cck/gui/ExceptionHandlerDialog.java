/*
 * Edits one exception handler's start, end, handler instruction and catch type. A single instance,
 * created by the first getInstance call, which must pass main, is reused. display rebuilds the
 * content for the handler it is given and records the caller and method. Ok closes the dialog,
 * turns slider values into instruction handles, writes them and the catch type into that handler,
 * then calls handlers.update with it. Cancel or closing the window only disposes.
 */
package cck.gui;

import cck.beans.ExceptionHandlers;
import cck.beans.KnownClasses;
import cck.beans.Range;
import cck.beans.VariableRange;
import cck.util.Factory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ObjectType;

/**
 * Edits the range, handler and catch type of one exception handler. A single shared instance
 * is reused through getInstance.
 */
public class ExceptionHandlerDialog extends javax.swing.JDialog implements ActionListener {
	/**
	 * Created once; later getInstance calls may pass null, because main is used only at creation.
	 */
	private static ExceptionHandlerDialog instance;

	/**
	 * Refilled by each display call; the buttons below it stay.
	 */
	private JPanel display = new JPanel(new FlowLayout());
	private JButton ok = new JButton("Ok");
	private JButton cancel = new JButton("Cancel");
	private KnownClasses catch_type;
	private VariableRange range;
	private Range handler;

	private CodeExceptionGen current_handler;
	private ExceptionHandlers handlers;
	private MethodGen mg;

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok)
			OK();
		else
			dispose();
	}

	/**
	 * Fills the dialog for one handler; OK applies the edits to it.
	 */
	public void display(ExceptionHandlers handlers, MethodGen mg, CodeExceptionGen c) {
		// The shared instance shows many handlers, so the previous handler's widgets are dropped
		// first.
		display.removeAll();

		display.add(range = new VariableRange(mg, c.getStartPC().getPosition(), c.getEndPC().getPosition()));
		display.add(handler = new Range(mg, c.getHandlerPC().getPosition(), "Handler"));
		handler.setBorder(Factory.getBorder("Handler"));
		handler.setPreferredSize(new Dimension(400, 70));

		catch_type = new KnownClasses();
		catch_type.setBorder(Factory.getBorder("Catch type (empty for any exception)"));
		catch_type.setPreferredSize(new Dimension(400, 45));
		// A catch-all handler leaves the chooser empty, which OK turns back into a null catch
		// type.
		if (c.getCatchType() != null)
			catch_type.addClass(c.getCatchType().getClassName());
		display.add(catch_type);

		this.current_handler = c;
		this.handlers = handlers;
		this.mg = mg;
		// Lays out the newly added widgets, since the dialog may already be showing.
		display.revalidate();
	}

	public static ExceptionHandlerDialog getInstance(Main main) {
		if (instance == null)
			instance = new ExceptionHandlerDialog(main);
		return instance;
	}

	private void initialize() {
		setName("ExceptionHandlerDialog");
		// Closing disposes, as Cancel does; the static instance stays and show brings it back.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(430, 300);
		setTitle("Exception handler");

		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(ok);
		buttons.add(cancel);

		JPanel content = new JPanel(new BorderLayout());
		content.add(display, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);

		ok.addActionListener(this);
		cancel.addActionListener(this);
	}

	/**
	 * Writes the edited values back into the handler, then notifies the table.
	 */
	private void OK() {
		dispose();

		// Slider values are indices into this array, not byte offsets: a value of 3 selects the
		// fourth instruction.
		InstructionHandle[] ihs = mg.getInstructionList().getInstructionHandles();

		current_handler.setStartPC(ihs[range.getFromSliderValue()]);
		current_handler.setEndPC(ihs[range.getToSliderValue()]);
		current_handler.setHandlerPC(ihs[handler.getSliderValue()]);

		String name = catch_type.getClassName();
		// An empty name means any exception.
		current_handler.setCatchType(name.equals("") ? null : new ObjectType(name));

		// ExceptionHandlers.update copies these values into the handler the method holds, so it
		// must come after they are set.
		handlers.update(current_handler);
	}

	private ExceptionHandlerDialog(Main main) {
		super(main);
		main.getClassTree().addDialog(this);
		initialize();
		Factory.centerDialog(main, this);
	}
}
