/*
 * Builds an ouj made by ouj.R(). Each setter calls q() first, then casts the inherited field b to
 * ouj and sets the value through P, N or O. Each setter returns this, so calls can be chained.
 */
package unnamed;

public final class RequestBuilder extends gob implements csb {
    public RequestBuilder(byte[] marker) {
        super(ouj.R());
    }

    public final RequestBuilder setTitle(String title) {
        q();
        ((ouj) this.b).P(title);
        return this;
    }

    public final RequestBuilder setDescription(String description) {
        q();
        ((ouj) this.b).N(description);
        return this;
    }

    public final RequestBuilder setPayload(muj payload) {
        q();
        ((ouj) this.b).O(payload);
        return this;
    }
}
