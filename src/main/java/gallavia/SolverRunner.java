/*
 * Runs ItemLoader computations synchronously. Each constructor builds a loader with the owner
 * dialog and 3, configures it, and loops until its organizado flag is true. It then starts the
 * loader on a new thread, loops until isDone reports true, and stores getAceptadas in aceptadas.
 * The constructors differ in three ways: one id or an array of ids whose results are summed, an
 * optional spacer list passed through setSpacerList, and a distance parameter that otherwise
 * defaults to -1. Construction therefore blocks the calling thread until all the work has
 * finished.
 */
package gallavia;

import java.util.Vector;

import javax.swing.JDialog;

public class SolverRunner {

	private ItemLoader solver;
	private Thread worker;
	/**
	 * Holds the accepted count, read once the run completes; the id-array constructor stores the
	 * sum over all ids.
	 */
	public int aceptadas = 0;
	private boolean finished = false;

//-> Ejecucion de un calculo con un determinado parametro

	public SolverRunner(JDialog owner, int id, int limitCombinations,
			int aceptMode, int distRatio, int Ns, int Os) {
		this.solver = new ItemLoader(owner, 3);
		this.solver.configure(aceptMode, distRatio, Ns, Os, id, limitCombinations, -1);
		this.worker = new Thread(this.solver);
		// The empty loop body means the constructor does not continue until organizado becomes
		// true.
		while (this.solver.organizado == false)
			;
		this.worker.start();
		while (this.solver.isDone() == false) {
		}
		this.aceptadas = (this.solver.getAceptadas());
	}

	public SolverRunner(JDialog owner, int[] idlist, int limitCombinations, int aceptMode, int distRatio,
			int Ns, int Os) {
		this.aceptadas = 0;
		// Each id gets a fresh loader and thread, run one after another, and the next starts only
		// after the previous reports done. For example, ids {4, 9} yielding 10 and 7 accepted give
		// aceptadas 17.
		for (int idcount = 0; idcount < idlist.length; idcount++) {
			this.solver = null;
			this.worker = null;
			this.solver = new ItemLoader(owner, 3);
			this.solver.configure(aceptMode, distRatio, Ns, Os, idlist[idcount],
					limitCombinations, -1);
			this.worker = new Thread(this.solver);
			while (this.solver.organizado == false)
				;
			this.worker.start();
			while (this.solver.isDone() == false) {
			}
			this.aceptadas = this.aceptadas + this.solver.getAceptadas();
		}
	}

	public SolverRunner(JDialog owner, int id, int limitCombinations,
			int aceptMode, int distRatio, int Ns, int Os, Vector spacerList) {
		this.solver = new ItemLoader(owner, 3);
		// The spacer list is set before configure is called.
		this.solver.setSpacerList(spacerList);
		this.solver.configure(aceptMode, distRatio, Ns, Os, id, limitCombinations, -1);
		this.worker = new Thread(this.solver);
		while (this.solver.organizado == false)
			;
		this.worker.start();
		while (this.solver.isDone() == false) {
		}
		this.aceptadas = (this.solver.getAceptadas());
	}

	public SolverRunner(JDialog owner, int id, int limitCombinations,
			int distParam, int aceptMode, int distRatio, int Ns, int Os,
			Vector spacerList) {
		this.solver = new ItemLoader(owner, 3);
		this.solver.setSpacerList(spacerList);
		// distParam takes the last configure argument, where the other constructors pass -1.
		this.solver.configure(aceptMode, distRatio, Ns, Os, id, limitCombinations,
				distParam);
		this.worker = new Thread(this.solver);
		while (this.solver.organizado == false)
			;
		this.worker.start();
		while (this.solver.isDone() == false) {
		}
		this.aceptadas = (this.solver.getAceptadas());
	}

	public boolean isFinished() {
		return this.finished;
	}

	public boolean isReady() {
		// Delegates to the most recent loader; in the id-array form, that is the loader for the
		// final id.
		return (this.solver.isDone());
	}

}
