/*
 * Builder contract: set request parameters fluently, then build a response result.
 */
package unnamed;

public interface RequestBuilder2 {
    ResponseResult build();

    RequestBuilder2 setRequestParams(RequestParams requestParams);
}
