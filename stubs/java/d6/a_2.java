// Stand-in for kotlinx.coroutines.AbstractCoroutine (a launched Job) under its R8 name: a() is isActive.
package d6;

import kotlinx.coroutines.Job;

public final class a_2 {
    public final Job job;

    public a_2(Job job) {
        this.job = job;
    }

    public boolean a() {
        return job.isActive();
    }
}
