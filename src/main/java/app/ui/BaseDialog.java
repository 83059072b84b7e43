package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Extensible base dialog. By default displays a set of static text messages in
 * a label with one OK button.
 */
public class BaseDialog extends Dialog {

    /**
     * Optional icon to be display. See {@link SWT} constants.
     */
    protected int iconId = -1;

    /**
     * Optional icon to be display from an image.
     */
    protected Image image = null;

    /**
     * Messages to be displayed on the dialog.
     */
    protected List< String > messages;

    /**
     * Default title of window.
     */
    protected String title = "StockMarketEye";

    /**
     * Label on button.
     */
    protected String buttonLabel = IDialogConstants.OK_LABEL; 

    /**
     * null means no width limit, which the size computation below checks.
     */
    protected Integer maxWidth = null;

    /**
     * Creates dialog.
     *
     * @param shell parent
     * @param msgIcon icon
     */
    public BaseDialog( Shell shell, int msgIcon ) {
        // No message list is set, so only the icon and fillContent add content.
        super( shell );
        this.iconId = msgIcon;
    }

    /**
     * Creates dialog with icon and message.
     *
     * @param shell widget.
     * @param icon to be displayed.
     * @param message to be displayed.
     */
    public BaseDialog( Shell shell, int icon, String message ) {
        super( shell );
        this.iconId = icon;
        messages = new ArrayList< String >();
        // A single message gets its own growable list.
        messages.add( message );
    }

    /**
     * Creates dialog with icon and message.
     *
     * @param shell parent
     * @param icon style.
     * @param messages string.
     */
    public BaseDialog( Shell shell, int icon, String... messages ) {
        super( shell );
        this.iconId = icon;
        // Arrays.asList gives a fixed-size list backed by the array, so adding to messages later
        // throws.
        this.messages = Arrays.asList( messages );
    }

    /**
     * Creates dialog with an icon and a message plus additional style bits.
     *
     * @param shell parent
     * @param icon type
     * @param message literal
     * @param additionalStyle bits
     */
    public BaseDialog( Shell shell, int icon, String message, int additionalStyle ) {
        this( shell, icon, message );
        // The extra style bits are combined with the value from getShellStyle() by bitwise OR.
        setShellStyle(getShellStyle()|additionalStyle);
    }

    /**
     * Creates dialog with an icon and a message.
     *
     * @param shell parent
     * @param icon type
     * @param messages list
     */
    public BaseDialog( Shell shell, int icon, List< String > messages ) {
        super( shell );
        this.iconId = icon;
        // The caller's list is kept as is, not copied. null means no message labels.
        this.messages = messages;
    }

    /**
     * Creates dialog with an icon and a message plus additional style bits.
     *
     * @param shell parent
     * @param icon type
     * @param messages list
     * @param additionalStyle bits
     */
    public BaseDialog( Shell shell, int icon, List< String > messages, int additionalStyle ) {
        this( shell, icon, messages );
        setShellStyle(getShellStyle()|additionalStyle);
    }

   /**
     * Creates dialog with an icon and a message.
     *
     * @param shell parent
     * @param image icon
     * @param messages list
     */
    public BaseDialog( Shell shell, Image image, List< String > messages ) {
        super( shell );
        // iconId stays -1 here, so the given image is used as the icon.
        this.image = image;
        this.messages = messages;
    }

    protected List< String > getMessages() {
        return this.messages;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonLabel( String label ) {
        // null keeps the current label.
        if ( label != null ) {
            this.buttonLabel = label;
        }
    }
    
    public void setMaxWidth( Integer maxWidth ) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void configureShell(Shell shellComposite) {
        super.configureShell( shellComposite );
        shellComposite.setText( getTitle() );
        shellComposite.setImages( ThemeResources.getLogoImages() );
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite outer = (Composite) super.createDialogArea( parent );

        Composite composite = new Composite( outer, SWT.NONE );
        GridData layoutData = Layouts.createFullFillGridData();
        composite.setLayoutData( layoutData );

        // Images
        Image image1 = null;
        // A system icon wins over image. With neither, there is no icon column.
        if ( iconId != -1 ) {
            image1 = getShell().getDisplay().getSystemImage( iconId );
            addImage( composite, image1 );
        }
        else if ( this.image != null ) {
            addImage( composite, this.image );
        }
        else {
            // Without an icon, the content composite is the only column.
            composite.setLayout( Layouts.createTightLayout() );
        }

        // Content
        Composite comp = new Composite( composite, SWT.NONE );
        GridLayout layout = Layouts.createNoMarginLayout();
        // Doubles the gap between message labels; for example, a spacing of 5 becomes 10.
        layout.verticalSpacing *= 2;
        comp.setLayout( layout );
        comp.setLayoutData( Layouts.createFullFillGridData() );

        // A null list is allowed, and then only fillContent adds content.
        if ( messages != null ) {
            for ( String msg : messages ) {
                Layouts.createMarkupLabel( comp, msg );
            }
        }
        // Subclass content goes below the messages in the same column.
        fillContent( comp );
        composite.setFocus();

        return outer;
    }

    protected void fillContent(Composite parent) {
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton( parent, 0, buttonLabel, true );
    }

    @Override
    protected void initializeBounds() {
        super.initializeBounds();
        UiUtils.centerOnParent( getShell() );
    }

    @Override
    protected Point getInitialSize() {
        Point rawSize = super.getInitialSize();
        // Only when the natural width is over maxWidth is the size computed again with that width
        // as hint. For example, 800 wide with a limit of 500 uses 500.
        if (maxWidth != null && rawSize.x > maxWidth) {
            rawSize = getShell().computeSize(maxWidth, SWT.DEFAULT, true);
        }
        return rawSize;
    }

    protected void makeResizable() {
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    private void addImage( Composite parent, Image image1 ) {
        // The icon label is created first, so it takes the left column and the content composite
        // made afterwards takes the right.
        GridLayout layout = Layouts.createPlainLayout( 2 );
        // 10 pixels between the icon and the text.
        layout.horizontalSpacing = 10;
        parent.setLayout( layout );
        Label iconLabel = new Label( parent, SWT.NONE );
        iconLabel.setImage( image1 );
        GridData layoutData = Layouts.createVerticalFillGridData();
        // Keeps the icon at the top when the messages are tall.
        layoutData.verticalAlignment = SWT.TOP;
        iconLabel.setLayoutData( layoutData );
    }
}
