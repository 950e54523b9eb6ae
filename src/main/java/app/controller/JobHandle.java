/*
 * Declares two operations on a job: aborting it and getting its JobResult.
 */
package app.controller;

import app.core.JobResult;

public interface JobHandle {
    void abort();

    JobResult getResult();
}
