package app.update;

public final class FetchSourcecraftDomainsContinuation extends q5.c_2 {
    public int label;
    public DomainRepository repository;
    public final DomainRepository owner;
    public Object result;

    public FetchSourcecraftDomainsContinuation(DomainRepository repository, o5.e_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return DomainRepository.fetchSourcecraftDomains(this.owner, this);
    }
}
