package com.github.telnero.crud.structure;

import com.github.telnero.crud.condition.Diy2;
import com.github.telnero.crud.condition.EqualTo2;
import com.github.telnero.crud.condition.GreaterThan2;
import com.github.telnero.crud.condition.GreaterThanOrEqualTo2;
import com.github.telnero.crud.condition.LessThan2;
import com.github.telnero.crud.condition.LessThanOrEqualTo2;
import com.github.telnero.crud.condition.NotEqualTo2;
import com.github.telnero.crud.util.EntityUtil;
import com.github.telnero.crud.util.ReflectionUtil;

import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.ToString;

/**
 * 带连接字段的表达式
 */
@Getter
@ToString
public class WhereCondition extends AbstractCondition<Object, WhereCondition>
		implements DefaultCondition<WhereCondition>, EqualTo2<WhereCondition>, Diy2<WhereCondition>,
		GreaterThan2<WhereCondition>, GreaterThanOrEqualTo2<WhereCondition>, LessThan2<WhereCondition>, LessThanOrEqualTo2<WhereCondition>,
		NotEqualTo2<WhereCondition> {

	/** 第二个对象 */
	private Object entity2;
	
	/** 第二个对象的字段 */
	private List<Pair<String, Class>> fieldTypes2;
	
	public WhereCondition(Class<?> entity) {
		super(entity);
	}
	
	public WhereCondition(Class<?> condition1, Class<?> condition2) {
		super(condition1);
		this.entity2 = EntityUtil.instance(condition2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(entity2, false, null);
	}
	
	public WhereCondition(Object entity) {
		super(entity);
	}
	
	/**
	 * entity2 is stored first because fieldTypes2 is read from this.entity2, not from the
	 * argument.
	 */
	public WhereCondition(Object condition1, Object entity2) {
		super(condition1);
		this.entity2 = EntityUtil.copy(entity2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(this.entity2, false, null);
	}
	
	/**
	 * Only the first condition is passed on; entity2 and fieldTypes2 stay null here.
	 */
	public WhereCondition(WhereCondition condition) {
		super(condition);
	}
	
	public static <E> Builder<E> builder() {
		return new Builder<>();
	}

	public static <E> Builder<E> builder(Class<E> entity) {
		return new Builder<>(entity);
	}
	
	public static <E> Builder<E> builder(Class<E> condition1, Class<?> condition2) {
		return new Builder<>(condition1, condition2);
	}

	public static <E> Builder<E> builder(E entity) {
		return new Builder<>(entity);
	}
	
	public static <E> Builder<E> builder(E condition1, Object condition2) {
		return new Builder<>(condition1, condition2);
	}
	
	public WhereCondition entity(Object condition1, Object condition2) {
		super.entity(condition1);
		entity2 = EntityUtil.copy(condition2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(entity2, false, null);
		return this;
	}
	
	/**
	 * Replaces only the first entity; entity2 and fieldTypes2 keep their earlier values.
	 */
	public WhereCondition entity(Class<?> condition1) {
		return super.entity(condition1);
	}
	
	public WhereCondition entity(Class<?> condition1, Class<?> condition2) {
		super.entity(condition1);
		this.entity2 = EntityUtil.instance(condition2);
		fieldTypes2 = ReflectionUtil.getAllFieldTypes(entity2, false, null);
		return this;
	}
	
	@Override
	public List<Where> getWhereList() {
		return getWheres();
	}

	@Override
	public List<Pair<String, Class>> getFieldTypeList() {
		return getFieldTypes();
	}

	/**
	 * Null when no second entity was given.
	 */
	@Override
	public List<Pair<String, Class>> getFieldTypes2() {
		return fieldTypes2;
	}

	/**
	 * Returns this instance, not a copy.
	 */
	@Override
	public WhereCondition getCondition() {
		return this;
	}

	@Override
	public Boolean getIsJoinByMethod() {
		return true;
	}

	/**
	 * <p>Method:       group</p>
	 * <p>Description:  括号</p>
	 * @param consumer
	 */
	public WhereCondition group(Consumer<WhereCondition> consumer) {
		// Every call adds both "(" and ")", so nested groups stay balanced; if consumer throws,
		// the "(" is left unclosed.
		getWheres().add(Where.builder().start("(").build());
		consumer.accept(this);
		getWheres().add(Where.builder().end(")").build());
		return this;
	}
	
	/**
	 * <p>Method:       and</p>
	 * <p>Description:  并且</p>
	 * @param consumer
	 */
	public WhereCondition and(Consumer<WhereCondition> consumer) {
		// The connector is added only when isJoin() is true, so and(...) yields either [and, (,
		// ..., )] or just [(, ..., )].
		if (isJoin()) {
			getWheres().add(Where.builder().join("and").build());
		}
		return group(consumer);
	}	
	
	/**
	 * <p>Method:       or</p>
	 * <p>Description:  或者</p>
	 * @param consumer
	 */
	public WhereCondition or(Consumer<WhereCondition> consumer) {
		// Same rule as and(): "or" precedes the group only when isJoin() is true.
		if (isJoin()) {
			getWheres().add(Where.builder().join("or").build());
		}
		return group(consumer);
	}
	
	public static class Builder<E> {
		
		private E entity;
		
		private Object entity2;
		
		Builder() {
		}
		
		/**
		 * Class arguments are instantiated at once, when the builder is made, not in build().
		 */
		Builder(Class<E> condition1) {
			entity = EntityUtil.instance(condition1);
		}
		
		Builder(Class<E> condition1, Class<?> condition2) {
			entity = EntityUtil.instance(condition1);
			entity2 = EntityUtil.instance(condition2);
		}
		
		Builder(E entity) {
			this.entity = entity;
		}
		
		Builder(E condition1, Object condition2) {
			this.entity = condition1;
			this.entity2 = condition2;
		}
		
		public Builder entity(Class<E> condition1) {
			this.entity = EntityUtil.instance(condition1);
			return this;
		}
		
		public Builder entity(Class<E> condition1, Class<E> condition2) {
			this.entity = EntityUtil.instance(condition1);
			this.entity2 = EntityUtil.instance(condition2);
			return this;
		}
		
		public Builder entity(E entity) {
			this.entity = entity;
			return this;
		}
		
		public Builder entity(E condition1, Object condition2) {
			this.entity = condition1;
			this.entity2 = condition2;
			return this;
		}
		
		/**
		 * Always uses the two-object constructor, so entity2 goes through EntityUtil.copy even
		 * when it was never set and is null.
		 */
		public WhereCondition build() {
			return new WhereCondition(entity, entity2);
		}
		
	}

}
