// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 응답 전달자. 실제 프레임워크는 어느 저장소에도 없다.
package com.syrovia.nrpc;

/**
 * 처리 결과를 요청한 쪽에 돌려준다.
 */
public abstract class AbstractResponser<R> {
   public abstract void onResponse(R response);
}
