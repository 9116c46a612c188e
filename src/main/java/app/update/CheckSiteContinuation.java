package app.update;

public final class CheckSiteContinuation extends q5.c_2 {
    public int label;
    public final DomainRepository repository;
    public Object result;

    public CheckSiteContinuation(DomainRepository repository, o5.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.repository.checkSite(null, this);
    }
}
