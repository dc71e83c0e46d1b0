/*
 * Runnable that, when run, constructs an Application_q15 and keeps no reference to it.
 */
package gallavia;

class ApplicationStarter implements Runnable {

    @Override
    public void run() {
        new Application_q15();
    }
}
