package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the window's closing and opened events to the dialog it was built for
 * (the matrix progress dialog or the page range dialog, which routes opening to its activated handler).
 */
class WindowCloseOpenForwarder extends WindowAdapter {
    private MatrixProgressDialog matrixTarget;
    private PageRangeDialog pageRangeTarget;

    WindowCloseOpenForwarder(MatrixProgressDialog target) {
        this.matrixTarget = target;
    }

    WindowCloseOpenForwarder(PageRangeDialog target) {
        this.pageRangeTarget = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        if (matrixTarget != null) {
            matrixTarget.onWindowClosing(event);
        } else {
            pageRangeTarget.onWindowClosing(event);
        }
    }

    @Override
    public void windowOpened(WindowEvent event) {
        if (matrixTarget != null) {
            matrixTarget.onWindowOpened(event);
        } else {
            pageRangeTarget.onWindowActivated(event);
        }
    }
}
