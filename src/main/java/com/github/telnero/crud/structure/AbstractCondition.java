/*
 * Holds the state a condition builder works on: an entity instance, the name and type of each of
 * its fields as read by ReflectionUtil, the ordered list of Where entries and a map of extra
 * parameters. Subclasses pass themselves as C so that entity() can return the concrete type for
 * chaining.
 */
package com.github.telnero.crud.structure;

import com.github.telnero.crud.util.EntityUtil;
import com.github.telnero.crud.util.ReflectionUtil;
import lombok.Getter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
@Getter
public abstract class AbstractCondition<E, C extends AbstractCondition> {

    private E entity;
    private List<Pair<String, Class>> fieldTypes;
    private List<Where> wheres = new ArrayList<>();
    private Map<String, Object> param = new HashMap<>();

    public AbstractCondition(Class<E> eClass) {
        this.entity = EntityUtil.instance(eClass);
        this.fieldTypes = ReflectionUtil.getAllFieldTypes(this.entity, false, null);
    }

    public AbstractCondition(E entity) {
        this.entity = EntityUtil.copy(entity);
        this.fieldTypes = ReflectionUtil.getAllFieldTypes(this.entity, false, null);
    }

    /**
     * Reuses the source's field type list and its Where list object, so entries added through
     * either condition appear in both; param starts empty.
     */
    public AbstractCondition(C source) {
        this.entity = EntityUtil.copy(source.getEntity());
        this.fieldTypes = source.getFieldTypes();
        this.wheres = source.getWheres();
    }

    public void setParam(Map<String, Object> param) {
        if (param.size() == 0) {
            this.param = param;
        } else {
            this.param.putAll(param);
        }
    }

    protected void setWheres(List<Where> wheres) {
        this.wheres = wheres;
    }

    public C entity(E entity) {
        this.entity = EntityUtil.copy(entity);
        this.fieldTypes = ReflectionUtil.getAllFieldTypes(this.entity, false, null);
        return (C) this;
    }
}
