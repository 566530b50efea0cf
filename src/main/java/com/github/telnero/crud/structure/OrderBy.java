package com.github.telnero.crud.structure;

import com.github.telnero.crud.enums.Sort;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * 排序字段: a field name or alias and its sort direction.
 */
@Getter
@ToString
@Builder
public class OrderBy {

    private String alias;

    private Sort sort;

}
